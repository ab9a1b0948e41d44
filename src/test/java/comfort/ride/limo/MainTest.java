package comfort.ride.limo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent().setClassName("comfort.ride.limo", type.getName())).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void startShowsTheFormWithTheVehicles() {
		Main main = open(Main.class);
		Spinner vehicles = (Spinner) main.findViewById(R.id.type);
		String[] typ = {"Towncar", "SUV", "Van", "Limousine"};
		assertEquals(typ.length, vehicles.getCount());
		for (int i = 0; i < typ.length; i++) {
			assertEquals(typ[i], vehicles.getItemAtPosition(i));
		}
		assertTrue(main.findViewById(R.id.reserve).isShown());
	}

	@Test
	public void reserveIsRefusedWhileNameMobileOrEmailIsEmpty() {
		String[][] forms = {{"", "5550001", "jane@example.com"}, {"Jane", "", "jane@example.com"}, {"Jane", "5550001", ""}};
		for (String[] form : forms) {
			Main main = open(Main.class);
			type(main, R.id.name, form[0]);
			type(main, R.id.mob_number, form[1]);
			type(main, R.id.lbl_email, form[2]);
			main.findViewById(R.id.reserve).performClick();
			assertEquals("please fill up all the field", ShadowToast.getTextOfLatestToast());
			assertNull(main.reserveTask);
		}
	}

	@Test
	public void pickupDateFieldTakesTheChosenDate() {
		for (Activity activity : new Activity[] {open(Main.class), open(Reserve_for_later.class)}) {
			activity.findViewById(R.id.pickupdate).performClick();
			DatePickerDialog dpd = (DatePickerDialog) ShadowDialog.getLatestDialog();
			assertTrue(dpd.isShowing());
			dpd.updateDate(2026, 11, 24);
			dpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("2026-12-24", ((EditText) activity.findViewById(R.id.pickupdate)).getText().toString());
		}
	}

	@Test
	public void callDialsEachNumberAndCancelCloses() {
		assertCalls(open(Main.class), "tel:5555550101", "tel:5555550102", "tel:5555550103");
		assertCalls(open(Reserve_for_later.class), "tel:5550100101", "tel:5550100102", "tel:5550100103");
	}

	static void assertCalls(Activity activity, String... numbers) {
		activity.findViewById(R.id.call).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		int[] buttons = {R.id.dialogButtonOK1, R.id.dialogButtonOK2, R.id.dialogButtonOK3};
		for (int i = 0; i < 3; i++) {
			dialog.findViewById(buttons[i]).performClick();
			Intent call = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals(numbers[i], call.getDataString());
		}
		dialog.findViewById(R.id.dialogButtonOK4).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void airportPickupOpensAirportAtDia() {
		Main main = open(Main.class);
		main.findViewById(R.id.air_pick).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		Airport airport = Robolectric.buildActivity(Airport.class, intent).setup().get();
		assertEquals("Airport Pickup", airport.getTitle().toString());
		assertEquals("DIA", ((EditText) airport.findViewById(R.id.pickuploc)).getText().toString());
	}

	@Test
	public void leavingDropOffHidesKeyboardAndCallStateIsLogged() {
		for (Activity activity : new Activity[] {open(Main.class), open(Reserve_for_later.class)}) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			EditText drop = (EditText) activity.findViewById(R.id.drop_off_loc);
			drop.requestFocus();
			imm.showSoftInput(drop, 0);
			assertTrue(shadowOf(imm).isSoftInputVisible());
			activity.findViewById(R.id.pickuploc).requestFocus();
			assertFalse(shadowOf(imm).isSoftInputVisible());

			ShadowLog.clear();
			TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
			assertEquals("OFFHOOK", ShadowLog.getLogsForTag("LOGGING 123").get(0).msg);
		}
	}
}
