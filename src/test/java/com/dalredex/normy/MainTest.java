/*
 * Covers Main's pager and its four tabs, Help on the first start, the back-twice exit, the norm
 * list filter, and the screens that a norm or pressure tap opens. Tabs and pager are checked in
 * both directions: a tab click moves the pager, and a page change marks the matching tab by
 * swapping its background drawable. Robolectric's record of which resource a drawable came from
 * identifies the active selector.
 */
package com.dalredex.normy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalredex.normy.dialogs.HelpActivity;
import com.dalredex.normy.model.Norm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static int tabBackground(MainActivity a, int tab) {
		// Reads the resource that a tab's background drawable was inflated from;
		// tab_active_selector marks the current page.
		return shadowOf(a.findViewById(Screens.TABS[tab]).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tabsAndSwipesKeepEachOtherInStepAndThePageSurvivesRecreation() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		ViewPager vp = a.findViewById(R.id.viewpager);
		// The third tab moves the pager to index 2.
		a.findViewById(R.id.tab_calc).performClick();
		assertEquals(2, vp.getCurrentItem());
		for (int tab = 0; tab < 4; tab++)
			assertEquals(tab == 2 ? R.drawable.tab_active_selector : R.drawable.tab_selector, tabBackground(a, tab));

		// A direct setCurrentItem is enough for the tabs to follow, so no touch events are needed.
		vp.setCurrentItem(3); // as a swipe ends
		assertEquals(R.drawable.tab_active_selector, tabBackground(a, 3));
		assertEquals(R.drawable.tab_selector, tabBackground(a, 2));

		// The page index survives recreate, and the restored page's tab is marked again.
		a = c.recreate().get();
		assertEquals(3, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(R.drawable.tab_active_selector, tabBackground(a, 3));
	}

	@Test
	public void helpOpensOnlyOnTheFirstStartAndBackTwiceLeaves() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first Main in a fresh test application starts Help.
		assertEquals(HelpActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// A second Main in the same test starts nothing, so the first start leaves a record that
		// outlives its activity.
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(second).getNextStartedActivity());

		// The second Main is used here because its queue of started screens is empty.
		Screens.assertBackTwiceLeaves(second);
	}

	@Test
	public void tappedNormShowsItsRowsAlternatingPlainAndBlue() {
		NormActivity n = Screens.open(0, 0, NormActivity.class);
		assertEquals("Glukoza na czczo", ((TextView) n.findViewById(R.id.list_item_title)).getText().toString());
		ViewGroup rows = n.findViewById(R.id.activity_norm_norms_container);
		// Three rows: even rows have no background, and the odd row is blue_non_click with white
		// text.
		assertEquals(3, rows.getChildCount());
		TextView name = rows.getChildAt(0).findViewById(R.id.property_row_name);
		assertEquals("Prawidłowa", name.getText().toString());
		// Bounds are joined by an en dash.
		assertEquals("70–99 mg/dl", ((TextView) rows.getChildAt(0).findViewById(R.id.property_row_value)).getText().toString());
		assertNull(rows.getChildAt(0).getBackground());
		assertEquals(n.getResources().getColor(R.color.blue_non_click), ((ColorDrawable) rows.getChildAt(1).getBackground()).getColor());
		assertEquals(0xffffffff, ((TextView) rows.getChildAt(1).findViewById(R.id.property_row_name)).getCurrentTextColor());
		assertNull(rows.getChildAt(2).getBackground());
	}

	@Test
	public void filterTextNarrowsTheNormsAndClearingRestoresThem() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = Screens.page(a, 0);
		// Four norms before filtering.
		assertEquals(4, list.getAdapter().getCount());
		// Matching ignores case: "GLU" keeps only "Glukoza na czczo". Filtering runs off the main
		// thread, so the count is polled.
		list.setFilterText("GLU");
		Screens.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Glukoza na czczo", ((Norm) list.getItemAtPosition(0)).name);
		// Clearing the filter restores all four, again after the background pass.
		list.clearTextFilter();
		Screens.waitFor(() -> list.getAdapter().getCount() == 4);
	}

	@Test
	public void tappedPressureShowsFourNamedColouredRows() {
		PressureActivity p = Screens.open(3, 0, PressureActivity.class);
		assertEquals("Lewa komora", ((TextView) p.findViewById(R.id.list_item_title)).getText().toString());
		// Row names come from the pressures_columns array, in order.
		String[] columns = p.getResources().getStringArray(R.array.pressures_columns);
		int[] rows = {R.id.activity_pressure_row1, R.id.activity_pressure_row2, R.id.activity_pressure_row3, R.id.activity_pressure_row4};
		// Each row's name has its own fixed background colour, and a missing value shows a single
		// dash.
		int[] colours = {R.color.answer_5, R.color.answer_3, R.color.answer_1, R.color.answer_2};
		String[] values = {"100–140 mmHg", "3–12 mmHg", "–", "3–12 mmHg"};
		for (int i = 0; i < 4; i++) {
			LinearLayout row = p.findViewById(rows[i]);
			TextView name = row.findViewById(R.id.pressure_row_name);
			assertEquals(columns[i], name.getText().toString());
			assertEquals(p.getResources().getColor(colours[i]), ((ColorDrawable) name.getBackground()).getColor());
			assertEquals(values[i], ((TextView) row.findViewById(R.id.pressure_row_value)).getText().toString());
		}
	}
}
