/*
 * Checks the six continent list screens after a plain Robolectric setup. For each screen it checks
 * the row count, the names of the first two rows, and the first row's picture tag and drawable. It
 * checks the URL that the IB3 button hands to web, both for a name with a comma and for one
 * without. It also checks that, with no network, each of the three row buttons only shows a toast.
 */
package mobile.test.wt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The six continent screens: their lists, the Wikipedia button and the offline rule. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Each entry holds the screen class, its row count, the first row's name (also the picture's
	 * tag), the first row's picture resource and the second row's name.
	 */
	private static final Object[][] SCREENS = {
			{asia.class, 16, "Golden Temple, Amritsar, India", R.drawable.am_sample, "Taj Mahal, India"},
			{america.class, 14, "Grand Canyon, USA", R.drawable.gc_sample, "Disney World, USA"},
			{europe.class, 6, "Venice, Italy", R.drawable.ven_sample, "Paris, France"},
			{africa.class, 3, "Cape Town, South Africa", R.drawable.capetown1_sample, "Victoria Falls, Zimbabwe"},
			{oceania.class, 5, "Great Barrier Reef, Australia", R.drawable.gbr_sample, "South Island, New Zealand"},
			{others.class, 6, "Maldive Islands, Indian Ocean", R.drawable.mal_sample, "Hawaii, USA"}};

	@SuppressWarnings("unchecked")
	private static Activity open(Object screen) {
		return Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
	}

	private static View row(Activity screen, int position) {
		// getChildAt counts only laid-out children, so this helper is used just for the top rows
		// that setup has already drawn.
		return ((ListView) screen.findViewById(R.id.listView)).getChildAt(position);
	}

	@Test
	public void eachScreenListsItsPlacesInOrder() {
		for (Object[] expected : SCREENS) {
			Activity screen = open(expected[0]);
			ListView listView = screen.findViewById(R.id.listView);
			assertEquals(expected[1], listView.getAdapter().getCount());
			ImageView picture = row(screen, 0).findViewById(R.id.ImageView01);
			assertEquals(expected[2], ((TextView) row(screen, 0).findViewById(R.id.TextView01)).getText().toString());
			assertEquals(expected[2], picture.getTag());
			assertEquals(expected[3], shadowOf(picture.getBackground()).getCreatedFromResId());
			assertEquals(expected[4], ((TextView) row(screen, 1).findViewById(R.id.TextView01)).getText().toString());
		}
	}

	@Test
	public void wikipediaButtonOpensTheNameBeforeTheComma() {
		Activity screen = open(asia.class);
		row(screen, 0).findViewById(R.id.IB3).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		web viewer = Robolectric.buildActivity(web.class, intent).setup().get();
		// Only the part before the comma is used, and its space is left unencoded in the URL.
		assertEquals("http://en.wikipedia.org/wiki/Golden Temple", shadowOf(viewer.webview).getLastLoadedUrl());

		// A name with no comma is used whole.
		ListView listView = screen.findViewById(R.id.listView);
		// Row 5 may lie beyond the laid-out children, so it is built through the adapter; its
		// click still starts the activity from screen.
		listView.getAdapter().getView(5, null, listView).findViewById(R.id.IB3).performClick();
		assertEquals("http://en.wikipedia.org/wiki/Hong Kong",
				shadowOf(screen).getNextStartedActivity().getStringExtra("mobile.tb.test.searchKey"));
	}

	@Test
	public void offlineRowButtonsOnlyToast() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// The network is dropped on the application's connectivity service before any screen
		// opens, so each screen opened below sees no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (Object[] expected : SCREENS) {
			Activity screen = open(expected[0]);
			for (int button : new int[] {R.id.IB1, R.id.IB2, R.id.IB3}) {
				// The reset makes sure each button's toast comes from its own click and not from
				// the one before.
				ShadowToast.reset();
				row(screen, 0).findViewById(button).performClick();
				assertEquals("Please check Internet connection.", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(screen).getNextStartedActivity());
			}
		}
	}
}
