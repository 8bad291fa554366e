/*
 * Drives each calculator on page 2 of Main the way a user would: opens it through the list, types
 * into its fields, taps its button and reads the answer dialog that Robolectric reports as the
 * latest one. The helpers hide the two kinds of input widget and the dialog's ids, so each test is
 * a line of values and expected text. Answers show a decimal comma and up to six significant
 * digits, while values written back into fields keep a dot. The last tests cover recreation with a
 * pending sub-calculator result, and the answer screen when it is started directly.
 */
package com.dalredex.normy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalredex.normy.dialogs.AnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Page 2 of Main, in CalcAdapter's order: LDL, eGFR, CI, Fick, BSA, AVDO2, VO2. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	/**
	 * A field is a compound view holding either a completeedittext or a buttonedittext EditText;
	 * whichever one exists is returned, so the helper works for both kinds.
	 */
	private static EditText field(Activity a, int id) {
		View f = a.findViewById(id);
		EditText et = f.findViewById(R.id.completeedittext_et);
		return et != null ? et : (EditText) f.findViewById(R.id.buttonedittext_et);
	}

	/** Types the values into the fields (id, text, id, text...), taps the button, returns the answer dialog. */
	private static Dialog calculate(Activity a, int button, Object... fields) {
		// fields alternates ids and strings; with no fields the button is tapped on whatever is
		// already typed, as the second LDL run does.
		for (int i = 0; i < fields.length; i += 2)
			field(a, (Integer) fields[i]).setText((String) fields[i + 1]);
		a.findViewById(button).performClick();
		// This is null only if no dialog has been shown in the test so far, which the empty-field
		// test relies on; a dialog from an earlier tap would still be returned.
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void assertAnswer(String ans, String unit, Dialog d) {
		assertEquals(ans, text(d, R.id.dialog_answer_ans));
		assertEquals(unit, text(d, R.id.dialog_answer_ans_unit));
	}

	private static void pick(Activity a, int picker, int box) {
		a.findViewById(picker).findViewById(box).performClick();
	}

	@Test
	public void ldlInBothUnitsAndThePickerConvertsTheFields() {
		LDLActivity a = Screens.open(2, 0, LDLActivity.class);
		// Dot and comma separators are both accepted; 5.0 − 1.2 − 2.2 / 2.2 = 2.8 mmol/l.
		assertAnswer("2,8", "mmol/l", calculate(a, R.id.activity_ldl_button, R.id.activity_ldl_tchol, "5.0", R.id.activity_ldl_hdl, "1,2", R.id.activity_ldl_tg, "2.2"));
		pick(a, R.id.checkboxpicker_ldl_unit, R.id.checkbox_second);
		// Picking the second unit rewrites every field: 5.0 × 38.67 = 193.35 and 1.2 × 38.67 =
		// 46.404, while triglycerides use 2.2 × 88.57 = 194.85.
		assertEquals("193.35", field(a, R.id.activity_ldl_tchol).getText().toString());
		assertEquals("46.404", field(a, R.id.activity_ldl_hdl).getText().toString());
		assertEquals("194.85", field(a, R.id.activity_ldl_tg).getText().toString());
		assertEquals("mg/dl", ((TextView) a.findViewById(R.id.activity_ldl_tg).findViewById(R.id.completeedittext_unit)).getText().toString());
		// Recalculates from the converted fields: 193.35 − 46.404 − 194.85 / 5 = 107.976 mg/dl.
		assertAnswer("107,976", "mg/dl", calculate(a, R.id.activity_ldl_button));
	}

	@Test
	public void egfrColoursItsStage() {
		eGFRActivity a = Screens.open(2, 1, eGFRActivity.class);
		Dialog d = calculate(a, R.id.activity_egfr_button, R.id.activity_egfr_kreatynina, "1", R.id.activity_egfr_wiek, "50", R.id.activity_egfr_azot, "15", R.id.activity_egfr_albuminy, "4");
		assertAnswer("63,8123", "ml/min/1,73 m2", d);
		// The dialog colours the number and fills dialog_answer_desc with the matching stage text;
		// 63.8123 falls in stage 4.
		assertEquals(a.getResources().getColor(R.color.answer_4), ((TextView) d.findViewById(R.id.dialog_answer_ans)).getCurrentTextColor());
		assertEquals(a.getString(R.string.answer4), text(d, R.id.dialog_answer_desc));
		// Only creatinine is retyped after switching gender and race, so age, BUN and albumin are
		// kept from the first run; the result moves into stage 5.
		pick(a, R.id.checkboxpicker_gender, R.id.checkbox_second);
		pick(a, R.id.checkboxpicker_race, R.id.checkbox_first);
		d = calculate(a, R.id.activity_egfr_button, R.id.activity_egfr_kreatynina, "0,8");
		assertEquals("123,494", text(d, R.id.dialog_answer_ans));
		assertEquals(a.getString(R.string.answer5), text(d, R.id.dialog_answer_desc));
	}

	@Test
	public void ci() {
		// 5.4 / 1.8 = 3; a whole result is shown without decimals.
		assertAnswer("3", "l/min/m2", calculate(Screens.open(2, 2, CIActivity.class), R.id.activity_ci_button, R.id.activity_ci_heart_cap, "5.4", R.id.activity_ci_bsa, "1.8"));
	}

	@Test
	public void fick() {
		// 250 / 50 = 5.
		assertAnswer("5", "l/min", calculate(Screens.open(2, 3, FickActivity.class), R.id.activity_fick_button, R.id.activity_fick_vo, "250", R.id.activity_fick_avdvo, "50"));
	}

	@Test
	public void bsa() {
		assertAnswer("1,80971", "m2", calculate(Screens.open(2, 4, BSAActivity.class), R.id.activity_bsa_button, R.id.activity_bsa_weight, "70", R.id.activity_bsa_height, "170"));
	}

	@Test
	public void avdo2() {
		// The expected value equals 1.3 × 9 × 0.23 × 10.
		assertAnswer("26,91", "ml/l", calculate(Screens.open(2, 5, AVDO2Activity.class), R.id.activity_avdo_button, R.id.activity_avdo_hb, "9", R.id.activity_avdo_st, "98", R.id.activity_avdo_sz, "75"));
	}

	@Test
	public void vo2ForWomanAndMan() {
		VO2Activity a = Screens.open(2, 6, VO2Activity.class);
		// With BSA 2 the two answers are 123.5 and 134 ml/min per m2; only the gender box changes,
		// because age and BSA stay typed.
		assertAnswer("247", "ml/min", calculate(a, R.id.activity_vo_button, R.id.activity_vo_age, "50", R.id.activity_vo_bsa, "2"));
		pick(a, R.id.activity_vo_gender, R.id.checkbox_second);
		assertAnswer("268", "ml/min", calculate(a, R.id.activity_vo_button));
	}

	@Test
	public void anEmptyFieldShowsTheErrorToastAndNoDialog() {
		BSAActivity a = Screens.open(2, 4, BSAActivity.class);
		// Height is left empty, so no dialog appears, and the toast reuses the eGFR error string.
		assertNull(calculate(a, R.id.activity_bsa_button, R.id.activity_bsa_weight, "70"));
		assertEquals(a.getString(R.string.activity_egfr_err), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subCalculatorReturnsItsValueIntoTheCallersField() {
		CIActivity ci = Screens.open(2, 2, CIActivity.class);
		// The button inside the heart-capacity field asks for a sub-calculator's result with
		// request code 5403.
		ci.findViewById(R.id.activity_ci_heart_cap).findViewById(R.id.buttonedittext_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(ci).getNextStartedActivityForResult();
		assertEquals(5403, request.requestCode);

		// The requested intent is replayed into a real FickActivity; setCallingActivity lets its
		// answer dialog name CI on the insert button.
		ActivityController<FickActivity> c = Robolectric.buildActivity(FickActivity.class, request.intent);
		shadowOf(c.get()).setCallingActivity(ci.getComponentName());
		FickActivity fick = c.setup().get();
		Dialog d = calculate(fick, R.id.activity_fick_button, R.id.activity_fick_vo, "250", R.id.activity_fick_avdvo, "50");
		assertEquals("Wstaw do CI", text(d, R.id.dialog_answer_button));
		// The insert button ends Fick with a result, which is then handed to CI by hand; CI writes
		// it back with a dot, as 5.0.
		d.findViewById(R.id.dialog_answer_button).performClick();

		shadowOf(ci).receiveResult(request.intent, shadowOf(fick).getResultCode(), shadowOf(fick).getResultIntent());
		assertEquals("5.0", field(ci, R.id.activity_ci_heart_cap).getText().toString());
	}

	/** In CalcAdapter's order: a field typed in after recreation, and the request and field of a sub-calculator's answer. */
	private static final int[][] FIELDS = {{R.id.activity_ldl_tchol}, {R.id.activity_egfr_wiek}, {R.id.activity_ci_heart_cap, 5407, R.id.activity_ci_bsa},
			{R.id.activity_fick_vo, 5406, R.id.activity_fick_avdvo}, {R.id.activity_bsa_weight}, {R.id.activity_avdo_hb}, {R.id.activity_vo_age, 5407, R.id.activity_vo_bsa}};

	@Test
	public void afterRecreationResumeKeepsTheReturnedAnswerAndNewInput() throws Exception {
		// Each pass taps calculator i on a fresh Main, so the started class comes from the app's
		// own mapping.
		for (int i = 0; i < FIELDS.length; i++) {
			Intent tapped = Screens.tap(2, i);
			@SuppressWarnings("unchecked")
			Class<Activity> screen = (Class<Activity>) Class.forName(tapped.getComponent().getClassName());
			ActivityController<Activity> c = Robolectric.buildActivity(screen, tapped).setup();
			Bundle saved = new Bundle();
			// Saves state the way the system does before stopping; the controller below is a new
			// instance built from that bundle.
			c.pause().saveInstanceState(saved).stop();
			// Recreated while a sub-calculator was open: its answer arrives before the first resume.
			c = Robolectric.buildActivity(screen, tapped).create(saved).start().restoreInstanceState(saved).postCreate(saved);
			Activity a = c.get();
			if (FIELDS[i].length > 1)
				shadowOf(a).callOnActivityResult(FIELDS[i][1], Activity.RESULT_OK, new Intent().putExtra("-1", 1.5));
			c.resume();
			field(a, FIELDS[i][0]).setText("7");
			// The pause and resume after typing check that resuming does not overwrite new input
			// with the restored state.
			c.pause().resume();
			// The screen's simple name as the message tells which calculator failed.
			assertEquals(screen.getSimpleName(), "7", field(a, FIELDS[i][0]).getText().toString());
			if (FIELDS[i].length > 1)
				assertEquals(screen.getSimpleName(), "1.5", field(a, FIELDS[i][2]).getText().toString());
		}
	}

	@Test
	public void answerScreenWithoutExtrasShowsZero() {
		// Started with no extras, the answer shows 0.
		AnswerActivity a = Robolectric.buildActivity(AnswerActivity.class).setup().get();
		assertEquals("0", ((TextView) a.findViewById(R.id.dialog_answer_ans)).getText().toString());
	}

	@Test
	public void answerScreenShowsTheValueAndAnswers9907() {
		// The unit and the calculator name are passed as string resource ids, not as text.
		Intent i = new Intent(Intent.ACTION_MAIN).setClassName("com.dalredex.normy", AnswerActivity.class.getName())
				.putExtra(AnswerActivity.ANS, 12.5).putExtra(AnswerActivity.UNIT, R.string.activity_fick_unit).putExtra(AnswerActivity.CALC_NAME, R.string.activity_ci_title_short);
		ActivityController<AnswerActivity> c = Robolectric.buildActivity(AnswerActivity.class, i);
		// The caller is set before setup, so the screen already has one while it is being created,
		// as it would when started for a result.
		shadowOf(c.get()).setCallingActivity(new android.content.ComponentName("com.dalredex.normy", CIActivity.class.getName()));
		AnswerActivity a = c.setup().get();
		assertEquals("12,5", ((TextView) a.findViewById(R.id.dialog_answer_ans)).getText().toString());
		assertEquals("l/min", ((TextView) a.findViewById(R.id.dialog_answer_ans_unit)).getText().toString());
		TextView button = a.findViewById(R.id.dialog_answer_button);
		assertEquals("Wstaw do CI", button.getText().toString());
		button.performClick();
		// REQUEST_ANS comes back as the result code, and the value returns as a double extra under
		// ANS.
		assertEquals(AnswerActivity.REQUEST_ANS, shadowOf(a).getResultCode());
		assertEquals(12.5, shadowOf(a).getResultIntent().getDoubleExtra(AnswerActivity.ANS, 0), 0);
		assertEquals(true, a.isFinishing());
	}
}
