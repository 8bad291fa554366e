/*
 * Shows a computed number in a title-less window: onCreate reads the value, an optional unit and
 * calculator name, and a color flag from the intent extras. It then formats the number with fewer
 * decimals as it grows and, when coloring is on, picks a color and description from resource
 * thresholds. If the activity was started for a result, a button returns the value with result
 * code REQUEST_ANS and closes.
 */
package com.dalredex.normy.dialogs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dalredex.normy.R;
import com.dalredex.normy.other.Utils;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.TextView;

public class AnswerActivity extends Activity {
	
	/**
	 * Kept as a field so the click listener can return it; stays 0.0 when the intent has no
	 * extras.
	 */
	Double ans = 0.0;
	boolean colorMe = false;
	String unit = null;
	
	public static final String ANS = "ans";
	public static final String COLOR = "color";
	public static final String UNIT = "unit";
	public static final String CALC_NAME = "calc_name";
	/**
	 * Passed to setResult as the result code.
	 */
	public static final int REQUEST_ANS = 9907;

	@SuppressLint("DefaultLocale") @Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_answer_layout);
		
		Resources r = getResources();
		
		TextView ansTextView = (TextView) findViewById(R.id.dialog_answer_ans);
		TextView descTextView = (TextView) findViewById(R.id.dialog_answer_desc);
		
		String calcName = "";
		if (getIntent().getExtras() != null) {
			ans = getIntent().getExtras().getDouble(ANS, 0.0);
			int unit_id = getIntent().getExtras().getInt(UNIT);
			// getInt gives 0 for a missing extra, so unit stays null and its view is hidden; a
			// missing calc name likewise leaves an empty string.
			if (unit_id > 0) unit = getString(unit_id);
			colorMe = getIntent().getExtras().getBoolean(COLOR, false);
			int calc_name_id = getIntent().getExtras().getInt(CALC_NAME);
			if (calc_name_id > 0) calcName = getString(calc_name_id);
		}
		String s = "";
		double value = ans.doubleValue();
		// Decimals shrink as the integer part grows: 3.14 gives 3.14000, 1234.5 gives 1234.50,
		// 123456.7 gives 123457. The int cast truncates, so any negative value gets five.
		if ((int)value < 10) {
			s = String.format("%.5f", value);
		} else {
			if ((int)value >= 100000) {
				s = String.format("%.0f", value);
			} else if ((int)value >= 10000) {
				s = String.format("%.1f", value);
			} else if ((int)value >= 1000) {
				s = String.format("%.2f", value);
			} else if ((int)value >= 100) {
				s = String.format("%.3f", value);
			} else if ((int)value >= 10) {
				s = String.format("%.4f", value);
			}
		}
		// String.format uses the default locale, so a comma separator becomes a dot before
		// trimming.
		s = s.replace(",", ".");
		
		// Trims trailing zeros and then a bare dot only while a dot remains, so integer digits are
		// kept: 5.00000 becomes 5.
		if (s.length() > 1) {
			while (s.contains(".")) {
				if (s.charAt(s.length()-1) == '0' || s.charAt(s.length()-1) == '.') {
					s = s.substring(0, s.length()-1);
				} else {
					break;
				}
			}
		}
		s = s.replace(".", ",");
		
		ansTextView.setText(s);
		
		if (!colorMe) {
			ansTextView.setTextColor(r.getColor(android.R.color.black));
			descTextView.setVisibility(View.GONE);
		} else if (value >= r.getInteger(R.integer.answer_5) ) {
			ansTextView.setTextColor(r.getColor(R.color.answer_5));
			descTextView.setText(R.string.answer5);
		} else if (value >= r.getInteger(R.integer.answer_4) ) {
			ansTextView.setTextColor(r.getColor(R.color.answer_4));
			descTextView.setText(R.string.answer4);
		} else if (value >= r.getInteger(R.integer.answer_3) ) {
			ansTextView.setTextColor(r.getColor(R.color.answer_3));
			descTextView.setText(R.string.answer3);
		} else if (value >= r.getInteger(R.integer.answer_2) ) {
			ansTextView.setTextColor(r.getColor(R.color.answer_2));
			descTextView.setText(R.string.answer2);
		} else if (value >= r.getInteger(R.integer.answer_1) ) {
			ansTextView.setTextColor(r.getColor(R.color.answer_1));
			descTextView.setText(R.string.answer1);
		} 

		TextView unitTextView = (TextView) findViewById(R.id.dialog_answer_ans_unit);
		if (unit != null) {
			unitTextView.setText(Utils.spanMe(unit));
		} else {
			unitTextView.setVisibility(View.GONE);
		}
		
		if (getCallingActivity() != null) {
			Button result = (Button) findViewById(R.id.dialog_answer_button);
			result.setText(Utils.spanMe(getString(R.string.answer_dialog_button)+" "+calcName));
			result.setVisibility(View.VISIBLE);
			result.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					data.putExtra(ANS, ans);  
					setResult(REQUEST_ANS, data);  
					finish();
				}
			});
		}
		
	}
}
