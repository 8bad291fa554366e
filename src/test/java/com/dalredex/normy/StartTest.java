/*
 * Resolves the launcher intent from the package manager and builds whichever activity it names,
 * checking that it is WelcomeActivity showing the nl400 image at the default screen size.
 */
package com.dalredex.normy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does: `mvn -B test -Dtest=StartTest`. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentStartsWelcomeWithSponsorImage() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dalredex.normy");
		// Using Class.forName with asSubclass ties the test to the manifest's launcher entry
		// rather than to a hard-coded class.
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals(WelcomeActivity.class, a.getClass());
		ImageView ad = a.findViewById(R.id.activity_welcome_ad);
		assertEquals(R.drawable.nl400, shadowOf(ad.getDrawable()).getCreatedFromResId());
	}
}
