/*
 * Collects a reservation (name, mobile number, email, pickup and drop-off locations, pickup date
 * and vehicle type) and posts it as a form to a reservation endpoint, showing the server's message
 * as a toast. onCreate binds the views and routes the four buttons to onClick. onClick opens the
 * rate or airport screen, shows the call dialog, or starts a worker thread running
 * postReservation. Because postReservation runs off the UI thread, every visible result it
 * produces is posted back through runOnUiThread. A PhoneCallListener is registered for call-state
 * changes in onCreate and removed in onDestroy.
 */
package comfort.ride.limo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Reserve_for_later extends Activity implements View.OnClickListener {
	/**
	 * Today's date, refreshed each time datepicker opens and used only as the dialog's initial
	 * selection.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	EditText pickuplocation,drop_location,Epickupdate,email,mobile_number,fname;
	Spinner etvehicle;
	/**
	 * Progress dialog shown after a parsed reservation response; assigned on the UI thread inside
	 * the runnable that postReservation posts.
	 */
	ProgressDialog dialog=null;
	/**
	 * Vehicle types offered; the selected text is sent unchanged as the vehicle_type form field.
	 */
	String[] typ={"Towncar","SUV","Van","Limousine"};
	Button calc,reservebutton,callbutton,airportpick;
	Spinner vehicle_type;
	PhoneCallListener phoneListener;
	/**
	 * Opens a date picker starting on today and writes the chosen date into the pickup date field.
	 */
	public void datepicker(){
		try {
			// The Android datePicker Month value is zero based, thus to set November
			// you would use 10 and December would be 11.
			Calendar calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			
			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							
							// monthOfYear is zero-based, hence the +1; parts are not zero-padded,
							// so month index 2 and day 5 produce "...-3-5".
							Epickupdate.setText(new StringBuilder().append(year)
							.append("-").append(monthOfYear+1).append("-")
							.append(dayOfMonth));


						}
					}, mYear, mMonth, mDay);
					dpd.show();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		 // permitAll turns off thread policy checks, including the one that rejects network access
		 // on the main thread.
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();


		 StrictMode.setThreadPolicy(policy);
		 
		 

		 
		 fname=(EditText)findViewById(R.id.name);
		 
		 // Registers for call-state changes; the same listener instance is passed with LISTEN_NONE
		 // in onDestroy to stop the callbacks.
		 phoneListener = new PhoneCallListener();
		    TelephonyManager telephonyManager = (TelephonyManager) this
		            .getSystemService(Context.TELEPHONY_SERVICE);
		    telephonyManager.listen(phoneListener,
		            PhoneStateListener.LISTEN_CALL_STATE);
		 
		
		etvehicle=(Spinner)findViewById(R.id.type);
		
		etvehicle.setAdapter(new ArrayAdapter(Reserve_for_later.this,
				R.layout.spinedit, typ));
		drop_location=(EditText) findViewById(R.id.drop_off_loc);
		// When focus moves away from the drop-off field, hideKeyboard closes the keyboard using
		// that field's window token.
		drop_location.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					hideKeyboard(v);
				}
			}
		});
		Epickupdate = (EditText) findViewById(R.id.pickupdate);

		// Tapping the date field opens the picker; the picker callback then writes the formatted
		// date into this field.
		Epickupdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				datepicker();

			}
		});
		mobile_number = (EditText) findViewById(R.id.mob_number);
		email = (EditText) findViewById(R.id.lbl_email);
		pickuplocation = (EditText) findViewById(R.id.pickuploc);
		drop_location = (EditText) findViewById(R.id.drop_off_loc);
		Epickupdate = (EditText) findViewById(R.id.pickupdate);

		// Refers to the same view as etvehicle (R.id.type), so this adapter replaces the one set
		// above; postReservation reads the selection through this field.
		vehicle_type = (Spinner) findViewById(R.id.type);

		vehicle_type.setAdapter(new ArrayAdapter(Reserve_for_later.this,
				R.layout.spinedit, typ));
		
		
		
		
		calc=(Button)findViewById(R.id.calcu);
		calc.setOnClickListener(this);
		
		reservebutton=(Button)findViewById(R.id.reserve);
		reservebutton.setOnClickListener(this);
		
		callbutton=(Button)findViewById(R.id.call);
		callbutton.setOnClickListener(this);
		
		airportpick=(Button)findViewById(R.id.air_pick);
		airportpick.setOnClickListener(this);
	}
	/**
	 * Builds a dialog from the calling layout whose buttons are wired below. ACTION_CALL places
	 * the call without a confirmation step and needs the CALL_PHONE permission. Any exception from
	 * starting it is only logged, and the dialog stays open.
	 */
	public void callDialog(){
		final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.calling);
        dialog.setTitle("Please choose the number");

        // set the custom dialog buttons
        
        Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonOK1);
        Button dialogButton2 = (Button) dialog.findViewById(R.id.dialogButtonOK2);
        Button dialogButton3 = (Button) dialog.findViewById(R.id.dialogButtonOK3);
        
        Button dialogButton4 = (Button) dialog.findViewById(R.id.dialogButtonOK4);
        // the first three buttons dial a number, the fourth closes the custom dialog
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try{
            	Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:5550100101"));
            startActivity(callIntent);
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
        });
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try{
            	Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:5550100102"));
            startActivity(callIntent);
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
        });
        dialogButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try{
            	Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:5550100103"));
            startActivity(callIntent);
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
        });
        dialogButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();	
            }
        });

        dialog.show();
	}
	/**
	 * Must run off the UI thread because execute blocks on the network; onClick calls it from a
	 * new thread. It reads every form field, posts them URL-encoded with action RESERVE_LATER,
	 * reads the body as text and parses it as JSON.
	 */
	public void postReservation() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"http://reservations.example/DenverDrive/APITest/makeReservation.php");

		try {
			String fullname,mob_num,semail,picloc,drop_loc,pickdate,type;
			// Add your data
			fullname=fname.getText().toString();
			mob_num=mobile_number.getText().toString();
			semail=email.getText().toString();
			picloc=pickuplocation.getText().toString();
			drop_loc=drop_location.getText().toString();
			pickdate=Epickupdate.getText().toString();
            type=vehicle_type.getSelectedItem().toString();
			// The 2 is only an initial capacity; the list grows to hold all eight pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("action",
					"RESERVE_LATER"));
			nameValuePairs.add(new BasicNameValuePair("full_name",
					fullname));
			nameValuePairs.add(new BasicNameValuePair("mobile_number",
					mob_num));
			nameValuePairs.add(new BasicNameValuePair("email",
					semail));
			nameValuePairs.add(new BasicNameValuePair("pickup_location",
					picloc));
			nameValuePairs.add(new BasicNameValuePair("drop_off_location",drop_loc));
			nameValuePairs.add(new BasicNameValuePair("pickup_date_time",pickdate));
			nameValuePairs.add(new BasicNameValuePair("vehicle_type",type));
			
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			// Lines are joined without their line breaks; between JSON tokens these are only
			// whitespace, so parsing is unaffected.
			String result = inputStreamToString(
					response.getEntity().getContent()).toString();
			Log.w("Response", result);
			
			try
			{
			    JSONObject json = new JSONObject(result);
			   
			   // Both msg and status must be present: getString throws JSONException for a missing
			   // key, which the catch below reports as a toast; status is required but its value
			   // is not used.
			   final String msg=json.getString("msg");
			   json.getString("status");
			   
			   // The toast and dialog must be created on the UI thread, so they are posted there;
			   // the dialog is then dismissed by a separate thread after about 3 seconds, or
			   // earlier by the user since it is cancelable.
			   runOnUiThread(new Runnable() {
				   public void run() {
					   Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					   dialog =ProgressDialog.show(Reserve_for_later.this,  "","processing....", true);
					   dialog.setCancelable(true);
					 new Thread(new Runnable() {
					     public void run() {
					         try {
								Thread.sleep(3000);
							} catch (Exception e) {
							}
					         dialog.dismiss();
					     }
					 }).start();
				   }
			   });
			   
			}
			catch(Exception e)
			{
				showError(e);
				e.printStackTrace();
			}

		} catch (ClientProtocolException e) {
			// Protocol and I/O failures go through showError, which posts the toast to the UI
			// thread.
			showError(e);
			e.printStackTrace();
		} catch (IOException e) {
			showError(e);
			e.printStackTrace();
		}
		// Reached after success or any caught failure; each call builds its own DefaultHttpClient,
		// which is released here.
		httpclient.getConnectionManager().shutdown();
	}

	/**
	 * Toasts the exception text through runOnUiThread because postReservation, its caller, runs on
	 * a worker thread.
	 */
	private void showError(final Exception e) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Reads the stream line by line into one builder, dropping line separators; on an IOException
	 * it returns whatever was read before the failure.
	 */
	private StringBuilder inputStreamToString(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();

		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		// Read response until the end
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
			rd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Return full string
		return total;
	}
	/**
	 * Dispatches by view id: air_pick opens Airport, calcu opens Rate, call shows callDialog, and
	 * reserve starts a new thread for postReservation so the click returns at once. Any exception
	 * while dispatching is logged, not shown.
	 */
	public void onClick(View v) {
		try{
		if (v.getId()==R.id.air_pick) {
			Intent intent = new Intent(v.getContext(), Airport.class);
			startActivityForResult(intent, 0);

		}
		
		else if(v.getId()==R.id.reserve)
		{
			try{
				if (v == reservebutton) {
			new Thread(new Runnable() {
				public void run() {
					postReservation();
				}
			}).start();
			}
			}catch(Exception e)
			{
				Toast.makeText(getApplicationContext(), "error "+e, Toast.LENGTH_SHORT).show();
			}
		}
		else if(v.getId()==R.id.calcu)
		{
			Intent intent = new Intent(v.getContext(), Rate.class);
			startActivityForResult(intent, 0);
					}
		else if(v.getId()==R.id.call){
			callDialog();
		}
		
		}catch(Exception e){
			e.printStackTrace();
		}
		}

	/**
	 * Logs ringing and off-hook call states; off-hook sets isPhoneCalling, and nothing in this
	 * class resets it.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		 
		  
		 
		    private boolean isPhoneCalling = false;
		 
		    String LOG_TAG = "LOGGING 123";
		 
		    public void onCallStateChanged(int state, String incomingNumber) {
		    	try{
		    	
		        if (TelephonyManager.CALL_STATE_RINGING == state) {
		            // phone ringing
		            Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
		            
		            
		        }
		 
		        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
		            // active
		            Log.i(LOG_TAG, "OFFHOOK");
		 
		            isPhoneCalling = true;
		        }
		    	}catch(Exception e)
		    	{
		    		Toast.makeText(getApplicationContext(), "call eror"+e, Toast.LENGTH_LONG).show();
		    	}
		 
		        
		    }
		}
	/**
	 * LISTEN_NONE detaches phoneListener so the telephony service stops calling back into this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}

	public void hideKeyboard(View view){
	    InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	
}
