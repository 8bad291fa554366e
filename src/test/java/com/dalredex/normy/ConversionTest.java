/*
 * Checks the conversion pickers that NormActivity shows for items on page 1. Typing into either
 * field of a converter fills the other field and recolours its equals sign; a ratio picker divides
 * two values; and both kinds of picker survive recreation. Items are opened through Main's list,
 * so positions follow its sorted order.
 */
package com.dalredex.normy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalredex.normy.views.ConverterPicker;
import com.dalredex.normy.views.RatioPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Page 1 of Main, sorted: 0 Glukoza (two converters), 1 Wapń całkowity (mod 2), 2 Wskaźnik BUN/kreatynina (ratio). */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

	private static EditText field(View picker, int id) {
		return picker.findViewById(id);
	}

	/**
	 * Compares resolved colours, since a TextView keeps only the colour value and not the resource
	 * id.
	 */
	private static void assertColour(View picker, int id, int colour) {
		assertEquals(picker.getResources().getColor(colour), ((TextView) picker.findViewById(id)).getCurrentTextColor());
	}

	/** Types into one field of a converter, checks the other field and the equals sign's colour. */
	private static void convert(View cp, int typedField, String typed, int otherField, String converted, int colour) {
		// A setText change reaches the picker's text listeners at once, so the other field can be
		// read right after.
		field(cp, typedField).setText(typed);
		assertEquals(converted, field(cp, otherField).getText().toString());
		assertColour(cp, R.id.converterpicker_equalsview, colour);
	}

	private static ViewGroup convs(NormActivity n) {
		return n.findViewById(R.id.activity_norm_convs_container);
	}

	@Test
	public void converterConvertsBothWaysAndColoursAgainstTheRange() {
		NormActivity n = Screens.open(1, 1, NormActivity.class);
		assertEquals(View.VISIBLE, n.findViewById(R.id.activity_norm_conv_title).getVisibility());
		assertEquals(View.VISIBLE, n.findViewById(R.id.activity_norm_norm_title).getVisibility());
		ConverterPicker cp = (ConverterPicker) convs(n).getChildAt(0);
		// Before any input the sign has the neutral gray colour.
		assertColour(cp, R.id.converterpicker_equalsview, R.color.gray_dark);

		// From value1 to value2 the factor is 2: 1.5 gives 3,000, printed with three decimals and
		// a decimal comma.
		convert(cp, R.id.converterpicker_value1, "1,5", R.id.converterpicker_value2, "3,000", R.color.answer_3);
		// A larger value changes the colour from answer_3 to answer_1.
		convert(cp, R.id.converterpicker_value1, "3", R.id.converterpicker_value2, "6,000", R.color.answer_1);

		// The reverse direction divides: 5 / 2 = 2,500.
		convert(cp, R.id.converterpicker_value2, "5", R.id.converterpicker_value1, "2,500", R.color.answer_5);
		// Clearing one field clears the other and resets the colour to gray.
		convert(cp, R.id.converterpicker_value2, "", R.id.converterpicker_value1, "", R.color.gray_dark);
	}

	@Test
	public void secondConverterKeepsItsThresholdsInItsOwnUnit() {
		NormActivity n = Screens.open(1, 0, NormActivity.class);
		// This item has two converters; the second one's unit2 is g/l, a factor of 100 from
		// value1.
		assertEquals(2, convs(n).getChildCount());
		View cp2 = convs(n).getChildAt(1);
		assertEquals("g/l", ((TextView) cp2.findViewById(R.id.converterpicker_unit2)).getText().toString());
		// 0,8 typed in g/l becomes 80,000; 60 typed in the first unit gives answer_3, so each side
		// is judged against the same range.
		convert(cp2, R.id.converterpicker_value2, "0,8", R.id.converterpicker_value1, "80,000", R.color.answer_5);
		convert(cp2, R.id.converterpicker_value1, "60", R.id.converterpicker_value2, "0,600", R.color.answer_3);
	}

	@Test
	public void ratioDividesAndAZeroDivisorGivesGrayZero() {
		NormActivity n = Screens.open(1, 2, NormActivity.class);
		RatioPicker rp = (RatioPicker) convs(n).getChildAt(0);
		TextView result = rp.findViewById(R.id.ratiopicker_result);
		field(rp, R.id.ratiopicker_value1).setText("6");
		field(rp, R.id.ratiopicker_value2).setText("3");
		// 6 / 3, shown with two decimals.
		assertEquals("2,00", result.getText().toString());
		assertColour(rp, R.id.ratiopicker_equalsview, R.color.answer_3);
		field(rp, R.id.ratiopicker_value1).setText("45");
		// 45 / 3 = 15 moves the colour to answer_5.
		assertEquals("15,00", result.getText().toString());
		assertColour(rp, R.id.ratiopicker_equalsview, R.color.answer_5);
		field(rp, R.id.ratiopicker_value2).setText("0");
		// A zero divisor gives a plain "0" and the neutral colour.
		assertEquals("0", result.getText().toString());
		assertColour(rp, R.id.ratiopicker_equalsview, R.color.gray_dark);
	}

	@Test
	public void recreationKeepsWhatWasTyped() {
		ActivityController<NormActivity> c = Robolectric.buildActivity(NormActivity.class, Screens.tap(1, 1)).setup();
		field(convs(c.get()).getChildAt(0), R.id.converterpicker_value2).setText("5");
		// recreate rebuilds the activity, so this picker is a new view whose text came back from
		// saved state.
		View cp = convs(c.recreate().get()).getChildAt(0);
		assertEquals("5", field(cp, R.id.converterpicker_value2).getText().toString());
		// getValue returns the typed text as the string "5".
		assertEquals("5", ((ConverterPicker) cp).getValue());

		c = Robolectric.buildActivity(NormActivity.class, Screens.tap(1, 2)).setup();
		field(convs(c.get()).getChildAt(0), R.id.ratiopicker_value1).setText("6");
		field(convs(c.get()).getChildAt(0), R.id.ratiopicker_value2).setText("3");
		View rp = convs(c.recreate().get()).getChildAt(0);
		assertEquals("6", field(rp, R.id.ratiopicker_value1).getText().toString());
		// The ratio reappears, 6 / 3 = 2,00, with no further typing.
		assertEquals("2,00", ((TextView) rp.findViewById(R.id.ratiopicker_result)).getText().toString());
	}
}
