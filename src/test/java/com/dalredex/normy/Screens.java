/*
 * Static helpers that reach screens as a user would. They tap a tab or list item in a freshly
 * built Main, collect the intent it started, and build the target activity from that intent, so
 * tests use the app's own navigation instead of hand-made intents. They also drain the main looper
 * and poll for background work.
 */
package com.dalredex.normy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dalredex.normy.dialogs.HelpActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: drive the app as a user does, through its own joins. */
final class Screens {

	/**
	 * Tab ids in page order; the index equals the pager page.
	 */
	static final int[] TABS = {R.id.tab_norm, R.id.tab_conv, R.id.tab_calc, R.id.tab_pressure};

	/** Taps the page's tab in Main and returns that page's list. */
	static ListView page(MainActivity main, int page) {
		main.findViewById(TABS[page]).performClick();
		// Idling lets the pager attach the page's fragment before it is looked up.
		idle();
		// The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming,
		// so the page is found without a reference to the adapter.
		return (ListView) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView().findViewById(android.R.id.list);
	}

	/** Taps an item on a page of Main and returns the intent of the screen that it asked for. */
	static Intent tap(int page, int position) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A null view is enough, since ListFragment.onItemClick reads only the parent and the
		// position.
		page(main, page).performItemClick(null, position, 0);
		return started(main);
	}

	/** Taps an item on a page of Main and starts, as the system would, the screen that it asked for. */
	static <T extends Activity> T open(int page, int position, Class<T> screen) {
		return Robolectric.buildActivity(screen, tap(page, position)).setup().get();
	}

	/** The last screen that the activity started, skipping Help. */
	static Intent started(Activity a) {
		Intent last = null;
		// Drains every started intent and keeps the last one that is not Help, which a fresh Main
		// may start first; returns null if there is none.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
			if (!i.getComponent().getClassName().equals(HelpActivity.class.getName()))
				last = i;
		return last;
	}

	/** Back once shows the exit toast and stays; a second press within 2 s leaves. */
	static void assertBackTwiceLeaves(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(a.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for work on other threads (filters, AsyncTasks) to reach the main thread. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 10 ms, about two seconds, idling after each sleep so that posted
		// results are delivered; the final assert fails if the time runs out.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
