package comfort.ride.limo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

	static String fare(Rate rate, String from, String to, String vehicle) {
		((Spinner) rate.findViewById(R.id.fromsp)).setSelection(Arrays.asList(rate.fromarray).indexOf(from));
		((Spinner) rate.findViewById(R.id.tosp)).setSelection(Arrays.asList(rate.toarray).indexOf(to));
		((Spinner) rate.findViewById(R.id.xtype)).setSelection(Arrays.asList(rate.typ).indexOf(vehicle));
		rate.findViewById(R.id.btncalc).performClick();
		return ((EditText) rate.findViewById(R.id.total)).getText().toString();
	}

	@Test
	public void calculateShowsTheFareOrCallForRate() {
		Main main = MainTest.open(Main.class);
		main.findViewById(R.id.calcu).performClick();
		Rate rate = Robolectric.buildActivity(Rate.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("CALCULATE RATE", rate.getActionBar().getTitle().toString());

		assertEquals("$90.00", fare(rate, "DIA", "Boulder", "Sedan"));
		assertEquals("$70.00", fare(rate, "Techcenter", "Downtown", "Sedan"));
		assertEquals("$65.00", fare(rate, "Meridian", "Downtown", "Sedan"));
		assertEquals("Call for Rate", fare(rate, "Techcenter", "Boulder", "Sedan"));
		assertEquals("Call for Rate", fare(rate, "DIA", "Boulder", "Suburban 6 Passengers"));
	}
}
