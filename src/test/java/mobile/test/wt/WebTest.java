/*
 * Opens web with a URL in its searchKey extra. It checks that back walks the WebView history and
 * that the MAIN menu item starts wt. It checks the long-press SAVE and WALLPAPER items against
 * images on a local image search server, and which links the WebView client keeps in the viewer
 * and which it hands to another activity.
 */
package mobile.test.wt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import imagesearch.ImageSearchServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web viewer: history, menus, the long-press SAVE and WALLPAPER, and outside links. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

	private ImageSearchServer server;
	/**
	 * SAVE writes the served jpg to this path. It is deleted before and after each test, so the
	 * already-exists toast can appear only after a second save.
	 */
	private final File saved = new File("/sdcard/data/World/taj-mahal-india-01.jpg");

	@Before
	public void startServer() throws Exception {
		server = TestSupport.startImageSearch();
		saved.delete();
	}

	@After
	public void stopServer() {
		server.stop();
		saved.delete();
	}

	private static web open(String url) {
		return Robolectric.buildActivity(web.class, new Intent().putExtra("mobile.tb.test.searchKey", url)).setup().get();
	}

	private static MenuItem item(String title) {
		// The items share this id and differ only by title, so the handler must pick the action by
		// title.
		RoboMenuItem item = new RoboMenuItem(R.id.webview);
		item.setTitle(title);
		return item;
	}

	@Test
	public void backWalksHistoryAndMenuReturnsToMain() {
		web viewer = open("http://en.wikipedia.org/wiki/Rome");
		// Two history entries give back a page to return to, and onKeyDown then reports that it
		// handled the key.
		shadowOf(viewer.webview).pushEntryToHistory("http://en.wikipedia.org/wiki/Rome");
		shadowOf(viewer.webview).pushEntryToHistory("http://en.wikipedia.org/wiki/Colosseum");
		assertTrue(viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("http://en.wikipedia.org/wiki/Rome", viewer.webview.getUrl());

		// After asb is clicked, the options menu's first item must be MAIN.
		viewer.findViewById(R.id.asb).performClick();
		MenuItem main = shadowOf(viewer).getOptionsMenu().getItem(0);
		assertEquals("MAIN", main.getTitle());
		viewer.onOptionsItemSelected(main);
		assertEquals(wt.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressSavesOrSetsOnlyServedJpgs() throws Exception {
		web viewer = open(server.url("/images/taj-mahal-india-01.jpg"));
		ShadowWebView webView = shadowOf(viewer.webview);
		// With no hit-test result set, the long press gives SAVE no image, which produces the
		// no-data toast.
		viewer.webview.performLongClick();
		viewer.onContextItemSelected(item("SAVE"));
		assertEquals("No data to be saved.", ShadowToast.getTextOfLatestToast());

		// An IMAGE_TYPE hit on a served jpg makes SAVE write its bytes, show the folder in a toast
		// and broadcast a media scan for the new file.
		webView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
				server.url("/images/taj-mahal-india-01.jpg")));
		viewer.onContextItemSelected(item("SAVE"));
		assertEquals("File saved! /sdcard/data/World/", ShadowToast.getTextOfLatestToast());
		List<Intent> broadcasts = shadowOf(viewer).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
		File served = new File(getClass().getResource("/images/taj-mahal-india-01.jpg").toURI());
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
		// A second save of the same image finds the file and shows a toast instead of writing it
		// again.
		viewer.onContextItemSelected(item("SAVE"));
		assertEquals("  File alread exists!  ", ShadowToast.getTextOfLatestToast());

		// WALLPAPER uses the same hit, after which the wallpaper manager's shadow holds a system
		// bitmap.
		viewer.onContextItemSelected(item("WALLPAPER"));
		assertEquals("  Wallpaper set!  ", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// A png from the same server is not saved; the toast points the user to the full-size
		// view.
		webView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
				server.url("/images/world-map.png")));
		viewer.onContextItemSelected(item("SAVE"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please go to View full size!"));
	}

	@Test
	public void onlyHttpLinksStayInTheViewer() {
		web viewer = open("http://en.wikipedia.org/wiki/Paris");
		WebView view = viewer.webview;
		// An http link is loaded into the same WebView, and the client returns true.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://en.wikipedia.org/wiki/Louvre"));
		assertEquals("http://en.wikipedia.org/wiki/Louvre", shadowOf(view).getLastLoadedUrl());

		// A mailto link is not loaded; it starts an ACTION_VIEW activity that carries the same
		// URI.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:travel@example.com");
		Intent outside = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals(Uri.parse("mailto:travel@example.com"), outside.getData());
	}
}
