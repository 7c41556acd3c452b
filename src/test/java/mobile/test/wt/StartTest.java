package mobile.test.wt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentOpensMainScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mobile.test.wt");
		assertEquals(wt.class.getName(), launch.getComponent().getClassName());
		wt main = Robolectric.buildActivity(wt.class, launch).setup().get();
		ImageButton asia = main.findViewById(R.id.ImageButton01);
		int width = main.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(width * 2 / 3, asia.getLayoutParams().width);
	}
}
