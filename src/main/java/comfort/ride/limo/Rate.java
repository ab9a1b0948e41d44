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
	String[] fromarray={"DIA","Techcenter","Meridian"};
	String[]toarray={"Downtown","Tech Center","Boulder","Colorado Springs","Meridian","Greenwood Village","Lakewood","Ken Caryl","Parker","Broomfield"
			,"Golden","Longmont","South East Denver","Highlands Ranch","Inverness","South West Denver","Castle Pines","Castle Rock","Louisville/Latayette",
			"Arvada\t","Fort Collins","Littleton"};
	EditText e,total;
	String f,t,rate,tr;
	Button calc;
	String[] typ={"Sedan","Suburban 6 Passengers","Stretch 8 Passengers","Stretch 10 Passengers"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calc_rate);
		
		
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getActionBar().setIcon(R.drawable.calcuicow);
	getActionBar().setTitle("CALCULATE RATE");
	getActionBar().setBackgroundDrawable(new ColorDrawable (Color.parseColor("#000000")));
		
		
		e=(EditText)findViewById(R.id.total);
		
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
				f=spfrom.getSelectedItem().toString();
				t=spto.getSelectedItem().toString();
				tr=type.getSelectedItem().toString();
				try{
				
				if(f.contains("DIA")&&t.contains("Downtown")&&tr.contains("Sedan")){
					rate="$65.00";
				}
				else if(f.contains("DIA")&&t.contains("Tech Center")&&tr.contains("Sedan")){
					rate="$65.00";
				}
				else if(f.contains("DIA")&&t.contains("Boulder")&&tr.contains("Sedan")){
					rate="$90.00";
				}
				else if(f.contains("DIA")&&t.contains("Colorado Springs")&&tr.contains("Sedan")){
					rate="$150.00";
				}
				else if(f.contains("DIA")&&t.contains("Meridian")&&tr.contains("Sedan")){
					rate="$75.00";
				}
				else if(f.contains("DIA")&&t.contains("Greenwood Village")&&tr.contains("Sedan")){
					rate="$70-$75";
				}
				else if(f.contains("DIA")&&t.contains("Lakewood")&&tr.contains("Sedan")){
					rate="$70-$80";
				}
				else if(f.contains("DIA")&&t.contains("Ken Caryl")&&tr.contains("Sedan")){
					rate="$80-$90";
				}else if(f.contains("DIA")&&t.contains("Parker")&&tr.contains("Sedan")){
					rate="$80-$90";
				}
				else if(f.contains("DIA")&&t.contains("Broomfield")&&tr.contains("Sedan")){
					rate="$75-$85";
				}
				else if(f.contains("DIA")&&t.contains("Golden")&&tr.contains("Sedan")){
					rate="$80-$90";
				}else if(f.contains("DIA")&&t.contains("Longmont")&&tr.contains("Sedan")){
					rate="$95-$105";
				}
				else if(f.contains("DIA")&&t.contains("South East Denver")&&tr.contains("Sedan")){
					rate="$70-$75";
				}
				else if(f.contains("DIA")&&t.contains("Highlands Ranch")&&tr.contains("Sedan")){
					rate="$80-$90";
				}
				else if(f.contains("DIA")&&t.contains("Inverness")&&tr.contains("Sedan")){
					rate="$75-$80";
				}
				else if(f.contains("DIA")&&t.contains("South West Denver")&&tr.contains("Sedan")){
					rate="$90-$100";
				}
				else if(f.contains("DIA")&&t.contains("Castle Pines")&&tr.contains("Sedan")){
					rate="$90-$100";
				}
				else if(f.contains("DIA")&&t.contains("Castle Rock")&&tr.contains("Sedan")){
					rate="$100-$110";
				}
				else if(f.contains("DIA")&&t.contains("Louisville/Latayette")&&tr.contains("Sedan")){
					rate="$80-$95";
				}
				else if(f.contains("DIA")&&t.contains("Arvada")&&tr.contains("Sedan")){
					rate="$75-$85";
				}
				else if(f.contains("DIA")&&t.contains("Fort Collins")&&tr.contains("Sedan")){
					rate="$130-$150";
				}
				else if(f.contains("DIA")&&t.contains("Littleton")&&tr.contains("Sedan")){
					rate="$80-$100";
				}
				
				else if(f.contains("Techcenter")&&t.contains("Downtown")&&tr.contains("Sedan")){
					rate="$70.00";
				}
				else if(f.contains("Meridian")&&t.contains("Downtown")&&tr.contains("Sedan")){
					rate="$65.00";
				}
				else{
					rate="Call for Rate";
				e.setText(rate);
				}
				}
				catch(Exception ep){
					Toast.makeText(getApplicationContext(), "exception "+ep, Toast.LENGTH_SHORT).show();
					ep.printStackTrace();
				}
				
				
				e.setText(rate);
				
			}
		});
		
	}
	

}
