/*
 * Exercises the sponsor pager that the bottom banner of Main opens. It checks which set of pages
 * and which image are shown, depending on a switch in Login, and the left, right and close
 * buttons. It also covers a page whose background load ends after the screen is destroyed, and the
 * Help screen that Main starts first.
 */
package com.dalredex.normy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalredex.normy.dialogs.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SponsorHelpTest {

	/** Taps the banner at the bottom of Main and starts the sponsor pages it asked for. */
	private static ActivityController<SilActivity> tapBanner() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The banner is found by position, as the first child of the last child of the pager's
		// parent, so the layout order must keep it there.
		ViewGroup root = (ViewGroup) main.findViewById(R.id.viewpager).getParent();
		((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0).performClick();
		// Screens.started skips Help, which a fresh Main also starts, and returns the banner's
		// intent.
		return Robolectric.buildActivity(SilActivity.class, Screens.started(main)).setup();
	}

	@Test
	public void bannerOpensTheNoliPagesAndTheButtonsMoveStopAndClose() throws Exception {
		// Set on the application before Main is built; without it the seven-page set opens, as the
		// next test shows.
		Login.switchNoli(RuntimeEnvironment.getApplication());
		SilActivity sil = tapBanner().get();
		assertEquals(R.drawable.noliprel, shadowOf(((ImageView) sil.findViewById(R.id.activity_sil_image)).getDrawable()).getCreatedFromResId());
		ViewPager vp = sil.findViewById(R.id.viewpager);
		assertEquals(9, vp.getAdapter().getCount());
		// Page text loads in the background and becomes visible with the "strona 1 z 9" counter,
		// so it is polled.
		Screens.waitFor(() -> {
			TextView tv = vp.getChildAt(0).findViewById(R.id.fragment_text_text);
			return tv.getVisibility() == View.VISIBLE && tv.getText().toString().contains("strona 1 z 9");
		});

		// Left on the first page stays at 0.
		sil.findViewById(R.id.left).performClick();
		assertEquals(0, vp.getCurrentItem());
		// Ten right taps on nine pages stop at index 8.
		for (int i = 0; i < 10; i++)
			sil.findViewById(R.id.right).performClick();
		assertEquals(8, vp.getCurrentItem());
		sil.findViewById(R.id.left).performClick();
		assertEquals(7, vp.getCurrentItem());
		sil.findViewById(R.id.close).performClick();
		assertTrue(sil.isFinishing());
	}

	@Test
	public void withoutNoliTheBannerOpensTheSevenCopPages() {
		SilActivity sil = tapBanner().get();
		assertEquals(7, ((ViewPager) sil.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(R.drawable.prestarium, shadowOf(((ImageView) sil.findViewById(R.id.activity_sil_image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPageStillLoadingWhenTheScreenCloses() {
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTasks go to a paused executor, so the load cannot finish before the screen is torn
		// down.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<SilActivity> c = tapBanner();
		TextView tv = ((ViewPager) c.get().findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.fragment_text_text);
		c.pause().stop().destroy();
		// Runs the queued load only after destroy, then delivers its result on the main thread;
		// the page ends up showing dialog_sil_err.
		background.runAll();
		Screens.idle();
		assertEquals(tv.getContext().getString(R.string.dialog_sil_err), tv.getText().toString());
	}

	@Test
	public void helpOpensFromMainAndShowsItsText() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Main's first started screen is Help; its intent is replayed here to build it.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.activity_help_text)).getText().toString());
	}
}
