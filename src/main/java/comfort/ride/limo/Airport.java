package comfort.ride.limo;

import android.os.Bundle;

public class Airport extends Main {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pickuplocation.setText("DIA");
	}
}
