/*
 * Opens wt from the package's launcher intent while a local image search server runs. The tests
 * check that the background is one of seven drawables and that the six buttons are two thirds of
 * the display width. They also check which screen each button starts, the back-key prompt with its
 * cancel and its exit status, and that the cache directory is emptied on destroy.
 */
package mobile.test.wt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import imagesearch.ImageSearchServer;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: the start, the six continents and the exit. README's start runs the first test. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ImageSearchServer imageSearch;
	private ActivityController<wt> controller;

	@Before
	public void start() throws Exception {
		imageSearch = TestSupport.startImageSearch();
		// The launcher intent must resolve to wt, so the manifest entry is checked before setup
		// uses it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mobile.test.wt");
		assertEquals(wt.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(wt.class, launch).setup();
	}

	@After
	public void stop() {
		imageSearch.stop();
	}

	@Test
	public void launcherIntentOpensMainScreen() {
		wt main = controller.get();
		RelativeLayout layout = main.findViewById(R.id.RelativeLayout01);
		List<Integer> backgrounds = Arrays.asList(R.drawable.aa, R.drawable.bb, R.drawable.cc,
				R.drawable.dd, R.drawable.ee, R.drawable.ff, R.drawable.gg);
		assertTrue(backgrounds.contains(shadowOf(layout.getBackground()).getCreatedFromResId()));
		// The display width is divided as an integer, so a 320-pixel display gives 640 / 3 = 213.
		int width = main.getWindowManager().getDefaultDisplay().getWidth();
		for (int id : new int[] {R.id.ImageButton01, R.id.ImageButton02, R.id.ImageButton03,
				R.id.ImageButton04, R.id.ImageButton05, R.id.ImageButton06}) {
			ImageButton button = main.findViewById(id);
			assertEquals(width * 2 / 3, button.getLayoutParams().width);
		}
	}

	@Test
	public void eachContinentButtonOpensItsScreen() {
		wt main = controller.get();
		int[] buttons = {R.id.ImageButton01, R.id.ImageButton02, R.id.ImageButton03,
				R.id.ImageButton04, R.id.ImageButton05, R.id.ImageButton06};
		Class<?>[] screens = {asia.class, america.class, europe.class, africa.class, oceania.class, others.class};
		for (int i = 0; i < buttons.length; i++) {
			// Each click is read right away with getNextStartedActivity, so the intents are taken
			// in the same order as the buttons.
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksBeforeExit() {
		wt main = controller.get();
		// Key down and then key up are both sent, as a real back press does, before the prompt is
		// read.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit program. OK?", shadowOf(dialog).getTitle());
		assertFalse(main.isFinishing());

		// The negative button only closes the prompt, and the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		int[] exitStatus = {-1};
		SecurityManager before = System.getSecurityManager();
		// System.exit would end the JVM that runs the tests. This security manager allows every
		// permission but turns checkExit into an exception that first records the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// onKeyDown is called directly to raise a fresh prompt, whose positive button leads to
			// the exit.
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// The earlier security manager is restored even when the click throws, so later tests
			// can exit normally.
			System.setSecurityManager(before);
		}
		// exitStatus starts at -1, so a 0 here proves that exit was reached with status 0.
		assertEquals(0, exitStatus[0]);
	}

	@Test
	public void closingMainClearsTheCache() throws Exception {
		// A file placed in the cache directory must be gone after the full pause, stop and destroy
		// sequence.
		File cached = new File(controller.get().getCacheDir(), "page.tmp");
		assertTrue(cached.createNewFile());
		controller.pause().stop().destroy();
		assertFalse(cached.exists());
	}
}
