/*
 * Collects a ride booking from a form and posts it as URL-encoded fields to a remote reservation
 * endpoint, then shows the server's message. onCreate binds the fields and buttons, and onClick
 * routes each button to another screen, a call dialog, or ReserveTask. ReserveTask shows a
 * progress dialog, runs postReservation on its worker thread, then animates progress before
 * reporting. The shared field msg carries the parsed reply from the worker thread to
 * onPostExecute. A call-state listener is registered in onCreate and unregistered in onDestroy.
 */
package comfort.ride.limo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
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

public class Main extends Activity implements OnClickListener{	
	EditText fname,mobile_number,email,pickuplocation,drop_location,Epickupdate;
	Spinner etvehicle,vehicle_type;
	Button airportpick,reservebutton,calc,callbutton,btnStart;
	/**
	 * Labels for the vehicle spinner; the selected label is posted as vehicle_type.
	 */
	String [] typ={"Towncar","SUV","Van","Limousine"};
	ReserveTask reserveTask;
	/**
	 * Written by postReservation on the worker thread and read in onPostExecute; null means no
	 * server message was parsed, so no result alert is shown.
	 */
	String msg;
	PhoneCallListener phoneListener;
	  //datepicker variable
    private int mYear;
    private int mMonth;
    private int mDay;
    
    /**
     * Opens a date dialog preset to today, using the date fields as its starting values.
     */
    public void datepicker(){
    	try{
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        
    	DatePickerDialog dpd=new DatePickerDialog(this,
				  new DatePickerDialog.OnDateSetListener() {
				    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				    	// monthOfYear is zero-based, hence the +1; values are not zero-padded, so
				    	// month index 0 and day 7 give "year-1-7".
				    	Epickupdate.setText(year+"-"+ (monthOfYear + 1) + "-" + dayOfMonth);
				    
				    }
    	},mYear,mMonth,mDay);
    	dpd.show();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
		}
		}

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Allows every operation on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		fname=(EditText) findViewById(R.id.name);
		 	  phoneListener = new PhoneCallListener();
		  TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		  // Registers for call-state changes; onDestroy passes LISTEN_NONE with the same listener
		  // to stop the callbacks.
		  telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);

		etvehicle=(Spinner) findViewById(R.id.type);
   		ArrayAdapter<String> adpt=new ArrayAdapter<String>(this,R.layout.spinedit,typ);
   		etvehicle.setAdapter(adpt);
   		drop_location=(EditText) findViewById(R.id.drop_off_loc);
   		drop_location.setOnFocusChangeListener(new OnFocusChangeListener() {	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) 
                {
                    // Closes the soft keyboard once the drop-off field loses focus.
                    hideKeyboard(v);
                }
			}
		});
		Epickupdate=(EditText) findViewById(R.id.pickupdate);
		Epickupdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				datepicker();
			}
		});
  		
   		mobile_number=(EditText) findViewById(R.id.mob_number);
   		email=(EditText) findViewById(R.id.lbl_email);
   		pickuplocation=(EditText) findViewById(R.id.pickuploc);
   		// findViewById returns the same view objects as above, so the focus and click listeners
   		// already attached stay in place.
   		drop_location=(EditText) findViewById(R.id.drop_off_loc);		
   		Epickupdate=(EditText) findViewById(R.id.pickupdate);		
   		// Same id as etvehicle, so both fields refer to one spinner; the adapter set next is the
   		// one it shows, and postReservation reads the selection through this field.
   		vehicle_type=(Spinner) findViewById(R.id.type);
   		ArrayAdapter<String> adp=new ArrayAdapter<String>(this,R.layout.spinedit,typ);
   		vehicle_type.setAdapter(adp);
   		
   		calc=(Button) findViewById(R.id.calcu);
   		calc.setOnClickListener(this);
   		
   		reservebutton=(Button) findViewById(R.id.reserve);
   		reservebutton.setOnClickListener(this);
   		
   		callbutton=(Button) findViewById(R.id.call);
   		callbutton.setOnClickListener(this);

   		airportpick=(Button) findViewById(R.id.air_pick);
   		airportpick.setOnClickListener(this);

	}
	/**
	 * Builds a four-button dialog: the first three each place a call to a fixed number with
	 * ACTION_CALL, and the fourth only closes the dialog.
	 */
	public void callDialog(){
		final Dialog dialog = new Dialog(this);
      dialog.setContentView(R.layout.calling);
      dialog.setTitle("Please choose the number");
      final  Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonOK1);
      final Button dialogButton2 = (Button) dialog.findViewById(R.id.dialogButtonOK2);
      final Button dialogButton3 = (Button) dialog.findViewById(R.id.dialogButtonOK3);
      final Button dialogButton4 = (Button) dialog.findViewById(R.id.dialogButtonOK4);
      dialogButton1.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              try {
          		Intent callIntent = new Intent(Intent.ACTION_CALL);

          		  callIntent.setData(Uri.parse("tel:5555550101"));

          		  // Any exception from starting the call is printed rather than propagated, so the
          		  // dialog stays open.
          		  startActivity(callIntent);
                   
      		} catch (Exception e) {
      			e.printStackTrace();
      		}           
          }
      });
      dialogButton2.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              try {
          		Intent callIntent = new Intent(Intent.ACTION_CALL);

          		callIntent.setData(Uri.parse("tel:5555550102"));

          		  startActivity(callIntent);
                   
      		} catch (Exception e) {
      			e.printStackTrace();
      		}           
          }
      });
      dialogButton3.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              try {
          		Intent callIntent = new Intent(Intent.ACTION_CALL);

          		 callIntent.setData(Uri.parse("tel:5555550103"));

          		  startActivity(callIntent);
                   
      		} catch (Exception e) {
      			e.printStackTrace();
      		}           
          }
      });
      dialogButton4.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
             dialog.dismiss();
          }
      });
      dialog.show();
	}
		
	/**
	 * Runs on ReserveTask's worker thread because execute blocks on the network. It reads the
	 * form, posts it, and stores the reply's "msg" in the field msg. Failures are shown as a toast
	 * through showError, and msg then stays null.
	 */
	public void postReservation() {
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		// Reset first so a reply from an earlier attempt cannot be shown after a failed one.
		msg = null;

		HttpPost httppost = new HttpPost(
				"http://booking.example/DenverDrive/API2/makeReservation.php");

		try {
			// Add your data
			final String fullname = fname.getText().toString();
			final String mob_num=mobile_number.getText().toString();
			final String semail =email.getText().toString();
			final String picloc=pickuplocation.getText().toString();
			final String drop_loc=drop_location.getText().toString();
			final String pickdate=Epickupdate.getText().toString();
			final String type=vehicle_type.getSelectedItem().toString();
			
		
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("action", "RESERVE_LATER"));
			nameValuePairs.add(new BasicNameValuePair("full_name", fullname));
			nameValuePairs.add(new BasicNameValuePair("mobile_number", mob_num));
			nameValuePairs.add(new BasicNameValuePair("email", semail));
			nameValuePairs.add(new BasicNameValuePair("pickup_location", picloc));
			nameValuePairs.add(new BasicNameValuePair("drop_off_location", drop_loc));
			nameValuePairs.add(new BasicNameValuePair("pickup_date_time", pickdate));
			nameValuePairs.add(new BasicNameValuePair("vehicle_type",type));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String responseBody = inputStreamToString(
					response.getEntity().getContent()).toString();
			Log.w("Response", responseBody);

			try {
				JSONObject json = new JSONObject(responseBody);
				
				// msg is assigned before "status" is read, so if "status" is missing, the message
				// is kept and the alert still appears alongside the error toast.
				msg = json.getString("msg");
				json.getString("status");			

				
			} catch (Exception e) {
				showError(e);
				e.printStackTrace();
			}

		} catch (ClientProtocolException e) {
			showError(e);
			e.printStackTrace();
		} catch (IOException e) {
			showError(e);
			e.printStackTrace();
		}
		// Reached after either catch block, releasing connections for this request's client.
		httpclient.getConnectionManager().shutdown();
	}

	/**
	 * Callable from any thread: the toast is posted to the UI thread with runOnUiThread, since
	 * postReservation calls this from the worker thread.
	 */
	private void showError(final Exception e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(),
						"couldn't do sry" + e, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Reads the stream line by line with the platform default charset, concatenating lines without
	 * their terminators; a read error stops reading and returns what was collected so far.
	 */
	private StringBuilder inputStreamToString(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();

		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
			rd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return total;
	}
	
	@Override
	public void onClick(View v) {
	try {
	if (v.getId()==R.id.air_pick) {		
		Intent intent = new Intent(v.getContext(), Airport.class); 
		startActivityForResult(intent, 0);
	}

	else if (v.getId()==R.id.reserve) {		
		{
        	String name=fname.getText().toString();
        	String mob=mobile_number.getText().toString();
        	String em=email.getText().toString();
            // matches("") is true only for an empty string, so whitespace-only input passes. Name,
            // mobile and email are checked in that order, each with the same toast.
            if(name.matches("")) {
               Toast.makeText(this, "please fill up all the field",Toast.LENGTH_SHORT).show();
            }
            else if (mob.matches("")) {
                Toast.makeText(this, "please fill up all the field",Toast.LENGTH_SHORT).show();
             }
           
            else if (em.matches("")) {
                Toast.makeText(this, "please fill up all the field",Toast.LENGTH_SHORT).show();
             }
            else{
        // A new task each time, since an AsyncTask instance can be executed only once; the field
        // keeps it reachable for the cancel button.
        reserveTask = new ReserveTask();
		reserveTask.execute();
            }
		}
        }
	else if (v.getId()==R.id.calcu) {		
		Intent intent = new Intent(v.getContext(), Rate.class); 
		startActivityForResult(intent, 0);
	}
	else if (v.getId()==R.id.call) {		
		callDialog();
	}
	} catch (Exception e) {
		e.printStackTrace();
	}		
	}
	  /**
	   * Its lifecycle callbacks run on the UI thread and doInBackground on a worker thread;
	   * progress values flow through publishProgress to onProgressUpdate.
	   */
	  class ReserveTask extends AsyncTask<Void, Integer, Void>{
	    	
	    	Button btnCancel;
	    	ProgressBar progressBar;
	    	TextView tvLoading,tvPer;
	    	Dialog dialog;
	        
	    	@Override
	    	protected void onPreExecute()
	    	{
	    		
	    		super.onPreExecute();
	    		
	    		dialog = new Dialog(Main.this);
	    		// Not cancelable by back or outside touch, so the Cancel button is the only way to
	    		// close it before the task finishes.
	    		dialog.setCancelable(false);
	    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    		dialog.setContentView(R.layout.progressdialog);
	    		
	    		progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar1);
	    		tvLoading = (TextView) dialog.findViewById(R.id.tv1);
	    		tvPer = (TextView) dialog.findViewById(R.id.tvper);

	    		btnCancel=(Button) dialog.findViewById(R.id.btncancel);

	    		btnCancel.setOnClickListener(new OnClickListener()
	    		{
	    			
	    			@Override
	    			public void onClick(View arg0)
	    			{
	    				// cancel(true) interrupts the worker, and AsyncTask then skips
	    				// onPostExecute, so no result alert appears after cancelling.
	    				reserveTask.cancel(true);
	    				dialog.dismiss();
	    			}
	    		});
	    		
	    		dialog.show();
	    	}

	    	@Override
	    	protected Void doInBackground(Void... params)
	    	{
	    		// The post completes before any progress is published, so the bar starts moving
	    		// only after the server has replied or failed.
	    		postReservation();
	    		// Publishes 1 through 99 with SLEEP_TIME between steps, about 4.95 seconds at 50
	    		// ms each; the value never reaches 100.
	    		for(int i=1; i<100; i++){
	    			
	    			// Checked each step so a cancel stops the loop; an interrupt during sleep is
	    			// caught below, and the next check then breaks.
	    			if(isCancelled()){
	    				break;
	    			}
	    			System.out.println(i);
	    			publishProgress(i);
	    			try
	    			{
	    				Thread.sleep(SLEEP_TIME);
	    			}
	    			catch (InterruptedException e)
	    			{
	    				e.printStackTrace();
	    			}
	    		}
	    		return null;
	    	}
	    	
	    	
	    	@Override
	    	protected void onProgressUpdate(Integer... values)
	    	{
	    		super.onProgressUpdate(values);
	    		// The bar's default maximum is 100, so each value doubles as a percentage.
	    		progressBar.setProgress(values[0]);
	    		
	    		tvLoading.setText("Loading...  "+values[0]+" %");
	    		
	    		tvPer.setText(values[0]+" %");
	    	}

	    	@Override
	    	protected void onPostExecute(Void result)
	    	{
	    		super.onPostExecute(result);
	    		final String message=msg;
	    		
	    		dialog.dismiss();
	    		// No alert when the post failed or the reply had no "msg".
	    		if (message == null) {
	    			return;
	    		}
	    		AlertDialog alert = new AlertDialog.Builder(Main.this).create();
	        	alert.setTitle("Completed!!!");
	        	alert.setMessage(message);
	        	alert.setButton("Dismiss", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Dismissing the alert starts a new instance of this screen, which opens
						// with an empty form.
						Intent intent = new Intent(((Dialog) dialog).getContext(), Main.class); 
						startActivityForResult(intent, 0);
					}
				});
	        	alert.show();
	        	
	    	}
	    }
	
	  /**
	   * Logs ringing and off-hook call states and records an off-hook state in isPhoneCalling.
	   */
	  private class PhoneCallListener extends PhoneStateListener {

		  private boolean isPhoneCalling = false;

		  String LOG_TAG = "LOGGING 123";

		  @Override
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
		  } catch(Exception e){
			  // Any exception is reported as a long toast instead of escaping the telephony
			  // callback.
			  Toast.makeText(getApplicationContext(), "call eror"+ e,Toast.LENGTH_LONG).show();
		  }
	}
}
	  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}

	    public void hideKeyboard(View view)
	    {
	        InputMethodManager inputMethodManager =(InputMethodManager)   this.getSystemService(Activity.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }

	/**
	 * Milliseconds slept per progress step in ReserveTask.
	 */
	private static final int SLEEP_TIME =50 ;
	  
}
