/*
 * Dialog form of the answer screen: the value and color flag come through the constructors, and
 * the unit and callback through setters. onCreate formats and colors the number as the answer
 * activity does. When a callback is set, a button labelled with its calculator name hands the
 * value over and dismisses the dialog.
 */
package com.dalredex.normy.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dalredex.normy.R;
import com.dalredex.normy.interfaces.OnCalculatedInterface;
import com.dalredex.normy.other.Utils;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.TextView;

public class AnswerDialog extends Dialog {

	Double ans = null;
	boolean colorMe = false;
	String unit = null;
	/**
	 * When null, the return button stays hidden.
	 */
	OnCalculatedInterface oci = null;
	
	public AnswerDialog(Context context, double ans) {    
        super(context, R.style.Holo_Theme_Dialog_Light);
        // onCreate reads resources through the owner activity, which is set only here and only for
        // a HoloEverywhere Activity context.
        if (context instanceof Activity) setOwnerActivity((Activity) context);
        this.ans = ans;
    }
	
	public AnswerDialog(Context context, double ans, boolean colorMe) {    
        this(context, ans); 
        this.colorMe = colorMe;
    }
	
	/**
	 * Both setters must run before the dialog is first shown, since onCreate reads these fields
	 * once.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public void setOnCalculatedInterface(OnCalculatedInterface oci) {
		this.oci = oci;
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_answer_layout);
		// A tap outside cancels the dialog without calling the callback.
		setCanceledOnTouchOutside(true);
		
		Resources r = getOwnerActivity().getResources();
		
		TextView ansTextView = (TextView) findViewById(R.id.dialog_answer_ans);
		TextView descTextView = (TextView) findViewById(R.id.dialog_answer_desc);
		
		String s = "";
		double value = ans.doubleValue();
		// 42.5 has integer part 42, so it gets four decimals (42.5000) and is shown as 42,5 after
		// trimming.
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
		s = s.replace(",", ".");
		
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
		
		if (oci != null) {
			Button result = (Button) findViewById(R.id.dialog_answer_button);
			// getCalcName supplies a string resource id, resolved through the dialog's context.
			result.setText(Utils.spanMe(getContext().getString(R.string.answer_dialog_button)+" "+getContext().getString(oci.getCalcName())));
			result.setVisibility(View.VISIBLE);
			result.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// The callback gets the value before the dialog is dismissed.
					oci.onCalculated(ans);  
					dismiss();
				}
			});
		}
		
	}
}
