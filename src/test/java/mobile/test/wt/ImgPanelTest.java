/*
 * Drives ImgPanel against a local image search server that is started before each test and stopped
 * after it. The tests tell images apart by bitmap width and check that the eight tiles fill with
 * the page that begins at start + 1. They check that the page buttons move start by eight but stay
 * put at 0 and at 56, and that refresh repeats the page. They also cover going offline, a failed
 * first search, fewer than eight results and the end of the worker thread when the panel is
 * destroyed.
 */
package mobile.test.wt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;

import imagesearch.ImageSearchServer;

import java.util.Collections;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The image panel against the image search stand-in; test image n of a place is 20 + n wide. */
@RunWith(RobolectricTestRunner.class)
public class ImgPanelTest {

	/**
	 * Tile i on a page shows image start + i + 1, and assertPage walks the tiles in this order.
	 */
	private static final int[] TILES = {R.id.ImageView01, R.id.ImageView02, R.id.ImageView03, R.id.ImageView04,
			R.id.ImageView05, R.id.ImageView06, R.id.ImageView07, R.id.ImageView08};

	private ImageSearchServer server;

	@Before
	public void startServer() throws Exception {
		server = TestSupport.startImageSearch();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static ImgPanel open(String searchKey) {
		// ImgPanel takes the place to search from this extra.
		Intent intent = new Intent().putExtra("mobile.tb.test.searchKey", searchKey);
		return Robolectric.buildActivity(ImgPanel.class, intent).setup().get();
	}

	/** Waits for the page that starts at image first + 1, then checks each tile's thumbnail. */
	private static void assertPage(ImgPanel panel, int first) throws InterruptedException {
		// The last tile is the last to fill, so a width of 20 + first + 8 on it shows the whole
		// page arrived. With first = 8, it waits for image 16 at width 36, then expects tile 0 to
		// be image 9 at width 29.
		ImageView last = panel.findViewById(TILES[7]);
		TestSupport.waitFor(() -> last.getDrawable() != null
				&& ((BitmapDrawable) last.getDrawable()).getBitmap().getWidth() == 20 + first + 8);
		for (int i = 0; i < 8; i++) {
			ImageView tile = panel.findViewById(TILES[i]);
			assertEquals(20 + first + i + 1, ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void imagesButtonFillsTilesAndATileOpensItsImage() throws Exception {
		asia list = Robolectric.buildActivity(asia.class).setup().get();
		ListView listView = list.findViewById(R.id.listView);
		// Row 1 of the asia list is Taj Mahal, India, and its IB2 button starts ImgPanel, which is
		// then built from that same intent.
		listView.getChildAt(1).findViewById(R.id.IB2).performClick();
		ImgPanel panel = Robolectric.buildActivity(ImgPanel.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertPage(panel, 0);

		panel.findViewById(R.id.ImageView03).performClick();
		Intent full = shadowOf(panel).getNextStartedActivity();
		assertEquals(web.class.getName(), full.getComponent().getClassName());
		// Tile 3 on the first page is image 3, so the viewer gets the server URL of image -03.
		assertEquals(server.url("/images/taj-mahal-india-03.jpg"), full.getStringExtra("mobile.tb.test.searchKey"));
	}

	@Test
	public void pagesMoveByEightWithinRangeAndRefreshRepeatsThePage() throws Exception {
		ImgPanel panel = open("Taj Mahal, India");
		assertPage(panel, 0);
		panel.findViewById(R.id.ImageBttn01).performClick();
		// Previous on the first page leaves start at 0 instead of going negative.
		assertEquals(0, panel.start);
		panel.findViewById(R.id.ImageBttn02).performClick();
		assertEquals(8, panel.start);
		assertPage(panel, 8);
		panel.findViewById(R.id.ImageBttn01).performClick();
		assertPage(panel, 0);

		panel.start = 8;
		// Menu item 1 reloads the page at the current start without moving it.
		panel.onOptionsItemSelected(new RoboMenuItem(1));
		assertPage(panel, 8);

		panel.start = 56;
		// Next at start 56 leaves start at 56.
		panel.findViewById(R.id.ImageBttn02).performClick();
		assertEquals(56, panel.start);
	}

	@Test
	public void offlineTileClickOnlyToastsAndARefreshClosesItsDialog() throws Exception {
		ImgPanel panel = open("Taj Mahal, India");
		assertPage(panel, 0);
		// With no active network, a tile click only shows the toast and starts no activity.
		shadowOf(panel.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		panel.findViewById(R.id.ImageView01).performClick();
		assertEquals("Please check Internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(panel).getNextStartedActivity());

		// A refresh made while offline must still end with its progress dialog closed.
		panel.onOptionsItemSelected(new RoboMenuItem(1));
		TestSupport.waitFor(() -> !panel.dialog.isShowing());
	}

	@Test
	public void failedFirstSearchClosesItsDialogAndTilesOpenNothing() throws Exception {
		// Stopping the server before the panel opens makes its first search fail.
		server.stop();
		ImgPanel panel = open("Taj Mahal, India");
		TestSupport.waitFor(() -> !panel.dialog.isShowing());
		panel.findViewById(R.id.ImageView01).performClick();
		assertNull(shadowOf(panel).getNextStartedActivity());
	}

	@Test
	public void closingThePanelEndsItsWorker() throws Exception {
		// Workers of this class that are still alive from earlier tests are recorded, so only the
		// one this panel starts is checked.
		Set<Thread> before = TestSupport.running(ImgPanel.ChildThread.class, Collections.emptySet());
		Intent intent = new Intent().putExtra("mobile.tb.test.searchKey", "Taj Mahal, India");
		ActivityController<ImgPanel> controller = Robolectric.buildActivity(ImgPanel.class, intent).setup();
		assertPage(controller.get(), 0);
		TestSupport.assertDestroyEndsWorker(controller, ImgPanel.ChildThread.class, before);
	}

	@Test
	public void fewerThanEightResultsOpenTheWebSearch() throws Exception {
		// The server holds fewer than eight images for this place, so the panel finishes itself
		// and passes a web image search URL to the viewer, with the comma and space
		// percent-encoded.
		ImgPanel panel = open("Petra, Jordan");
		TestSupport.waitFor(panel::isFinishing);
		Intent search = shadowOf(panel).getNextStartedActivity();
		assertEquals("http://m.search.naver.com/search.naver?where=m_image&sm=mtb_jum&query=Petra%2C%20Jordan",
				search.getStringExtra("mobile.tb.test.searchKey"));
	}
}
