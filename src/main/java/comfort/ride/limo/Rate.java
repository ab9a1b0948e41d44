/*
 * Shows a fixed fare for a pickup point, destination and vehicle chosen from three spinners.
 * onCreate fills the spinners from the string arrays. The button's click listener reads the three
 * current selections and walks one if-else chain of substring tests, where the first match wins.
 * It then writes the resulting fare text into the total field. Only sedan trips have listed fares:
 * every DIA destination, plus Techcenter or Meridian to Downtown; every other combination yields
 * "Call for Rate".
 */
package comfort.ride.limo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class Rate extends Activity{

	Spinner spfrom,spto,type;
	/**
	 * Pickup choices, matched with contains in the click handler, so the branch for this point
	 * tests "Techcenter" while destinations spell it "Tech Center".
	 */
	String[] fromarray={"DIA","Techcenter","Meridian"};
	/**
	 * Destination choices; an entry only gets a fare if some branch's substring occurs in it, so
	 * the text here and the strings tested below must stay in step.
	 */
	String[]toarray={"Downtown","Tech Center","Boulder","Colorado Springs","Meridian","Greenwood Village","Lakewood","Ken Caryl","Parker","Broomfield"
			,"Golden","Longmont","South East Denver","Highlands Ranch","Inverness","South West Denver","Castle Pines","Castle Rock","Louisville/Latayette",
			"Arvada\t","Fort Collins","Littleton"};
	EditText total;
	String from,to,rate,vehicle;
	Button calc;
	/**
	 * Vehicle choices; only "Sedan" contains the substring every priced branch tests, so picking
	 * any of the other three always ends in "Call for Rate".
	 */
	String[] typ={"Sedan","Suburban 6 Passengers","Stretch 8 Passengers","Stretch 10 Passengers"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calc_rate);
		
		
	    // Keeps the soft keyboard hidden when the screen opens, even though the layout holds the
	    // editable total field.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getActionBar().setIcon(R.drawable.calcuicow);
	getActionBar().setTitle("CALCULATE RATE");
	getActionBar().setBackgroundDrawable(new ColorDrawable (Color.BLACK));
		
		
		
		spfrom=(Spinner)findViewById(R.id.fromsp);
		spto=(Spinner)findViewById(R.id.tosp);
		
		total=(EditText)findViewById(R.id.total);
		
		type=(Spinner)findViewById(R.id.xtype);
        type.setAdapter(new ArrayAdapter(Rate.this,R.layout.multiline_spinner_dropdown_item,typ));
		    
		
		spfrom.setAdapter(new ArrayAdapter(Rate.this, R.layout.spinedit, fromarray));
		
		spto.setAdapter(new ArrayAdapter(Rate.this,R.layout.multiline_spinner_dropdown_item, toarray));
		calc=(Button)findViewById(R.id.btncalc);
		calc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				from=spfrom.getSelectedItem().toString();
				to=spto.getSelectedItem().toString();
				vehicle=type.getSelectedItem().toString();
				try{
				
				// Branches are tried top to bottom and the first true test sets rate; for example
				// DIA, Boulder and Sedan fail the first two tests and give "$90.00". Some fares
				// are ranges such as "$70-$75", kept as display text rather than numbers.
				if(from.contains("DIA")&&to.contains("Downtown")&&vehicle.contains("Sedan")){
					rate="$65.00";
				}
				else if(from.contains("DIA")&&to.contains("Tech Center")&&vehicle.contains("Sedan")){
					rate="$65.00";
				}
				else if(from.contains("DIA")&&to.contains("Boulder")&&vehicle.contains("Sedan")){
					rate="$90.00";
				}
				else if(from.contains("DIA")&&to.contains("Colorado Springs")&&vehicle.contains("Sedan")){
					rate="$150.00";
				}
				else if(from.contains("DIA")&&to.contains("Meridian")&&vehicle.contains("Sedan")){
					rate="$75.00";
				}
				else if(from.contains("DIA")&&to.contains("Greenwood Village")&&vehicle.contains("Sedan")){
					rate="$70-$75";
				}
				else if(from.contains("DIA")&&to.contains("Lakewood")&&vehicle.contains("Sedan")){
					rate="$70-$80";
				}
				else if(from.contains("DIA")&&to.contains("Ken Caryl")&&vehicle.contains("Sedan")){
					rate="$80-$90";
				}else if(from.contains("DIA")&&to.contains("Parker")&&vehicle.contains("Sedan")){
					rate="$80-$90";
				}
				else if(from.contains("DIA")&&to.contains("Broomfield")&&vehicle.contains("Sedan")){
					rate="$75-$85";
				}
				else if(from.contains("DIA")&&to.contains("Golden")&&vehicle.contains("Sedan")){
					rate="$80-$90";
				}else if(from.contains("DIA")&&to.contains("Longmont")&&vehicle.contains("Sedan")){
					rate="$95-$105";
				}
				else if(from.contains("DIA")&&to.contains("South East Denver")&&vehicle.contains("Sedan")){
					rate="$70-$75";
				}
				else if(from.contains("DIA")&&to.contains("Highlands Ranch")&&vehicle.contains("Sedan")){
					rate="$80-$90";
				}
				else if(from.contains("DIA")&&to.contains("Inverness")&&vehicle.contains("Sedan")){
					rate="$75-$80";
				}
				else if(from.contains("DIA")&&to.contains("South West Denver")&&vehicle.contains("Sedan")){
					rate="$90-$100";
				}
				else if(from.contains("DIA")&&to.contains("Castle Pines")&&vehicle.contains("Sedan")){
					rate="$90-$100";
				}
				else if(from.contains("DIA")&&to.contains("Castle Rock")&&vehicle.contains("Sedan")){
					rate="$100-$110";
				}
				else if(from.contains("DIA")&&to.contains("Louisville/Latayette")&&vehicle.contains("Sedan")){
					rate="$80-$95";
				}
				else if(from.contains("DIA")&&to.contains("Arvada")&&vehicle.contains("Sedan")){
					// The destination entry is "Arvada\t"; contains ignores the trailing tab, so
					// that entry still reaches this branch.
					rate="$75-$85";
				}
				else if(from.contains("DIA")&&to.contains("Fort Collins")&&vehicle.contains("Sedan")){
					rate="$130-$150";
				}
				else if(from.contains("DIA")&&to.contains("Littleton")&&vehicle.contains("Sedan")){
					rate="$80-$100";
				}
				
				else if(from.contains("Techcenter")&&to.contains("Downtown")&&vehicle.contains("Sedan")){
					// Outside DIA only these two Downtown sedan trips are priced; Techcenter to
					// Boulder, for instance, falls through to the final else.
					rate="$70.00";
				}
				else if(from.contains("Meridian")&&to.contains("Downtown")&&vehicle.contains("Sedan")){
					rate="$65.00";
				}
				else{
					// Reached for any non-sedan vehicle or unlisted route, e.g. DIA to Downtown by
					// Suburban.
					rate="Call for Rate";
				total.setText(rate);
				}
				}
				catch(Exception ep){
					Toast.makeText(getApplicationContext(), "exception "+ep, Toast.LENGTH_SHORT).show();
					ep.printStackTrace();
				}
				
				
				// Runs on every click whichever branch matched, so the field always shows the
				// latest value of rate.
				total.setText(rate);
				
			}
		});
		
	}
	

}
