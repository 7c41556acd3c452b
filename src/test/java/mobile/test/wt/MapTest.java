/*
 * Runs rmap with GeocoderShadow answering its place lookups. A list's map button must lead to one
 * lookup and a pin that carries the place as title and the name before the comma as snippet. The
 * map must be centred on the answer at zoom 7, and a tap on the pin shows both texts in a dialog.
 * Other tests cover the special lookup text for one place, a delayed second lookup after an empty
 * or failed answer, the offline toast, and the end of rmap's worker thread on destroy.
 */
package mobile.test.wt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.maps.OverlayItem;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class MapTest {

	/**
	 * GeocoderShadow's fields are static and outlive a test, so each test starts with an empty
	 * record, the point 27.175, 78.042 and lookups that succeed.
	 */
	@Before
	public void reset() {
		GeocoderShadow.asked.clear();
		GeocoderShadow.point = new double[] {27.175, 78.042};
		GeocoderShadow.failing = false;
	}

	/** Clicks the map button of the given row of a continent screen and opens rmap from its intent. */
	private rmap openMap(Class<? extends Activity> continent, int row) throws Exception {
		Activity list = Robolectric.buildActivity(continent).setup().get();
		ListView listView = list.findViewById(R.id.listView);
		listView.getChildAt(row).findViewById(R.id.IB1).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		rmap map = Robolectric.buildActivity(rmap.class, intent).setup().get();
		// The lookup runs off the main thread, so openMap returns only once rmap has put its first
		// overlay on the map.
		TestSupport.waitFor(() -> !map.mapView.getOverlays().isEmpty());
		return map;
	}

	@Test
	public void mapButtonPinsTheGeocodedPlace() throws Exception {
		rmap map = openMap(asia.class, 1);
		assertEquals(Arrays.asList("Taj Mahal, India"), GeocoderShadow.asked);
		resitemizedoverlay pins = (resitemizedoverlay) map.mapView.getOverlays().get(0);
		OverlayItem pin = pins.createItem(0);
		assertEquals("Taj Mahal, India", pin.getTitle());
		assertEquals("Taj Mahal", pin.getSnippet());
		// GeoPoint keeps microdegrees, so the latitude of 27.175 degrees reads as 27.175 ×
		// 1,000,000 = 27175000.
		assertEquals(27175000, map.mapView.getMapCenter().getLatitudeE6());
		assertEquals(78042000, map.mapView.getMapCenter().getLongitudeE6());
		assertEquals(7, map.mapView.getZoomLevel());

		pins.onTap(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Taj Mahal, India", shadowOf(dialog).getTitle());
		assertEquals("Taj Mahal", shadowOf(dialog).getMessage());
	}

	@Test
	public void offlineLookupPinsNothing() throws Exception {
		// rmap reads the place from this extra directly, with no list screen in front of it.
		Intent intent = new Intent().putExtra("mobile.res.test.name", "Taj Mahal, India");
		ActivityController<rmap> controller = Robolectric.buildActivity(rmap.class, intent);
		// The network is dropped before setup, so the lookup rmap starts on opening already finds
		// it offline.
		shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		rmap map = controller.setup().get();
		TestSupport.waitFor(() -> "Please check Internet connection.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(map.mapView.getOverlays().isEmpty());
	}

	@Test
	public void dedicatedQueriesAndRetryAfterEmptyResult() throws Exception {
		// With no point the first answer is empty; the point is set only afterwards, so that just
		// the retry finds it.
		GeocoderShadow.point = null;
		rmap map = openMap(others.class, 0);
		// Row 0 of others is Maldive Islands, Indian Ocean, yet rmap asks the geocoder for
		// Maldives.
		assertEquals(Arrays.asList("Maldives"), GeocoderShadow.asked);
		GeocoderShadow.point = new double[] {3.2, 73.22};
		// Two seconds of main-looper time let the delayed retry run, and it sends the same lookup
		// text again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("Maldives", "Maldives"), GeocoderShadow.asked);
		// After the retry there are two overlays, and the centre is the retry's point, with 3.2
		// degrees read as 3200000.
		assertEquals(2, map.mapView.getOverlays().size());
		assertEquals(3200000, map.mapView.getMapCenter().getLatitudeE6());
	}

	@Test
	public void failingLookupsCountAsAnEmptyResult() throws Exception {
		GeocoderShadow.failing = true;
		rmap map = openMap(asia.class, 1);
		// A failed lookup counts as an empty answer. It is asked twice before openMap returns, and
		// the centre stays at MapController's starting 0; the delayed retry then makes a third
		// call.
		assertEquals(Arrays.asList("Taj Mahal, India", "Taj Mahal, India"), GeocoderShadow.asked);
		assertEquals(0, map.mapView.getMapCenter().getLatitudeE6());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(3, GeocoderShadow.asked.size());
		assertEquals(2, map.mapView.getOverlays().size());
	}

	@Test
	public void closingTheMapEndsItsWorker() throws Exception {
		// Workers already alive from earlier tests are recorded, so only the one this map starts
		// is checked.
		Set<Thread> before = TestSupport.running(rmap.ChildThread.class, Collections.emptySet());
		Intent intent = new Intent().putExtra("mobile.res.test.name", "Taj Mahal, India");
		ActivityController<rmap> controller = Robolectric.buildActivity(rmap.class, intent).setup();
		TestSupport.waitFor(() -> !controller.get().mapView.getOverlays().isEmpty());
		TestSupport.assertDestroyEndsWorker(controller, rmap.ChildThread.class, before);
	}
}
