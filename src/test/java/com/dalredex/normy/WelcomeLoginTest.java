/*
 * Tests the welcome screen's timed move to login, the early tap, the splash mode that only closes,
 * the sponsor image chosen per screen size, and the login screen's end notice. Time is advanced on
 * Robolectric's main looper, so the delays are exact seconds and no real waiting happens.
 */
package com.dalredex.normy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {

	private static WelcomeActivity welcome(boolean asSplash) {
		// AS_SPLASH chooses between the navigating start and the splash-only mode.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra(WelcomeActivity.AS_SPLASH, asSplash);
		return Robolectric.buildActivity(WelcomeActivity.class, i).setup().get();
	}

	private static int image(WelcomeActivity w) {
		return shadowOf(((ImageView) w.findViewById(R.id.activity_welcome_ad)).getDrawable()).getCreatedFromResId();
	}

	private static void waitSeconds(long s) {
		// Runs the main-looper tasks that fall due within s seconds and advances the clock by that
		// much.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
	}

	@Test
	public void withNothingStoredWelcomeOpensLoginAfterFiveSeconds() {
		WelcomeActivity w = welcome(false);
		// At four seconds nothing has started; the fifth second starts LoginActivity and finishes
		// the welcome screen.
		waitSeconds(4);
		assertNull(shadowOf(w).getNextStartedActivity());
		waitSeconds(1);
		assertEquals(LoginActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.isFinishing());
	}

	@Test
	public void aTapAfterTheCheckGoesAtOnceAndBackTwiceLeaves() {
		WelcomeActivity w = welcome(false);
		// Idling first lets the pending check run, which the tap needs before it can navigate.
		Screens.idle();
		w.findViewById(R.id.activity_welcome_ad).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

		w = welcome(false);
		Screens.assertBackTwiceLeaves(w);
	}

	@Test
	public void asSplashItNeverNavigatesAndATapCloses() {
		WelcomeActivity w = welcome(true);
		// Even after eleven seconds the splash starts nothing.
		waitSeconds(11);
		assertNull(shadowOf(w).getNextStartedActivity());
		w.findViewById(R.id.activity_welcome_ad).performClick();
		assertTrue(w.isFinishing());
		assertNull(shadowOf(w).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void theSponsorImageFollowsTheScreenAndFlipsOnEachFreshStart() {
		// A 720dp-wide configuration selects the 800 images, and fresh starts alternate between
		// nl800 and co800, so the choice carries over between activities.
		assertEquals(R.drawable.nl800, image(welcome(false)));
		assertEquals(R.drawable.co800, image(welcome(false)));
		assertEquals(R.drawable.nl800, image(welcome(false)));
	}

	@Test
	public void loginShowsTheEndScreenAndRefusesAnUnknownCode() {
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The end notice is the first child of the content view.
		TextView end = (TextView) ((ViewGroup) l.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(l.getString(R.string.activity_login_endrun), end.getText().toString());
		assertEquals("Normy", l.getActionBar().getTitle().toString());
		// An unknown code is refused, and the three-argument form also returns false when nothing
		// is stored.
		assertFalse(Login.isLoggedIn(l.getAssets(), "ABC123"));
		assertFalse(Login.isLoggedIn(l.getAssets(), l, false));
	}
}
