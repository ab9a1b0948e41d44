package comfort.ride.limo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import booking.BookingService;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

	static HttpServer service;

	@Before
	public void startService() throws Exception {
		if (service == null) {
			service = BookingService.start(80);
		}
	}

	static void fill(Activity activity) {
		MainTest.type(activity, R.id.name, "Jane Doe");
		MainTest.type(activity, R.id.mob_number, "555 0100");
		MainTest.type(activity, R.id.lbl_email, "jane@example.com");
		MainTest.type(activity, R.id.pickuploc, "1 Main St & 2nd");
		MainTest.type(activity, R.id.drop_off_loc, "Union Station");
		MainTest.type(activity, R.id.pickupdate, "2026-12-24");
		((Spinner) activity.findViewById(R.id.type)).setSelection(3);
	}

	static Map<String, String> lastBooking() {
		synchronized (BookingService.bookings) {
			return BookingService.bookings.get(BookingService.bookings.size() - 1);
		}
	}

	/** The stand-in's answer to the form that fill() types, for the booking it kept last. */
	static String confirmation() {
		return "Reservation #" + BookingService.bookings.size() + " confirmed for Jane Doe on 2026-12-24, Limousine";
	}

	/** Idles the main looper until shown gives something, for up to 30 s; null if it never does. */
	static <T> T await(Supplier<T> shown) throws InterruptedException {
		T it = null;
		for (int i = 0; i < 300 && it == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			it = shown.get();
		}
		return it;
	}

	@Test
	public void mainReservesAndShowsTheServiceAnswer() throws Exception {
		Main main = MainTest.open(Main.class);
		fill(main);
		main.findViewById(R.id.reserve).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertNotNull(progress.findViewById(R.id.progressBar1));

		AlertDialog alert = await(ShadowAlertDialog::getLatestAlertDialog);
		assertFalse(progress.isShowing());
		Map<String, String> booking = lastBooking();
		assertEquals("/DenverDrive/API2/makeReservation.php", booking.get("path"));
		assertEquals("RESERVE_LATER", booking.get("action"));
		assertEquals("Jane Doe", booking.get("full_name"));
		assertEquals("555 0100", booking.get("mobile_number"));
		assertEquals("jane@example.com", booking.get("email"));
		assertEquals("1 Main St & 2nd", booking.get("pickup_location"));
		assertEquals("Union Station", booking.get("drop_off_location"));
		assertEquals("2026-12-24", booking.get("pickup_date_time"));
		assertEquals("Limousine", booking.get("vehicle_type"));
		assertEquals("Completed!!!", shadowOf(alert).getTitle().toString());
		assertEquals(confirmation(), shadowOf(alert).getMessage().toString());

		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reserveForLaterPostsToTheTestPathAndToastsTheAnswer() throws Exception {
		Reserve_for_later later = MainTest.open(Reserve_for_later.class);
		fill(later);
		later.findViewById(R.id.reserve).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		String answer = await(ShadowToast::getTextOfLatestToast);
		assertEquals(confirmation(), answer);
		Map<String, String> booking = lastBooking();
		assertEquals("/DenverDrive/APITest/makeReservation.php", booking.get("path"));
		assertEquals("Jane Doe", booking.get("full_name"));
		assertEquals("Limousine", booking.get("vehicle_type"));

		ProgressDialog processing = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(processing.isShowing());
		assertEquals("processing....", shadowOf(processing).getMessage().toString());
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(processing.isShowing());
	}

	@Test
	public void aFailedBookingIsToldAndNotConfirmed() throws Exception {
		service.stop(0);
		service = null;
		Reserve_for_later later = MainTest.open(Reserve_for_later.class);
		fill(later);
		later.findViewById(R.id.reserve).performClick();
		assertTrue(await(ShadowToast::getTextOfLatestToast).contains("Connection refused"));
		assertNull(ShadowDialog.getLatestDialog());

		assertMainTellsTheFailure("Connection refused");
		HttpServer page = HttpServer.create(new InetSocketAddress(80), 0);
		page.createContext("/", exchange -> {
			byte[] html = "<html>Service Unavailable</html>".getBytes();
			exchange.sendResponseHeaders(503, html.length);
			exchange.getResponseBody().write(html);
			exchange.close();
		});
		page.start();
		try {
			assertMainTellsTheFailure("JSONException");
		} finally {
			page.stop(0);
		}
	}

	static void assertMainTellsTheFailure(String cause) throws Exception {
		ShadowToast.reset();
		Main main = MainTest.open(Main.class);
		fill(main);
		main.findViewById(R.id.reserve).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(await(ShadowToast::getTextOfLatestToast).contains(cause));
		await(() -> progress.isShowing() ? null : progress);
		assertFalse(progress.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
