/*
 * Holds numeric calculator codes and builds styled labels in which the second character of certain
 * two-character markers is shrunk, or raised and shrunk. Each marker is searched independently, so
 * one label can receive several styles.
 */
package com.dalredex.normy.other;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

public class Utils {

	/**
	 * Consecutive codes 5401 to 5407, one for each calculator.
	 */
	public static final int CALC_EGFR = 5401;
	public static final int CALC_LDL = 5402;
	public static final int CALC_FICK = 5403;
	public static final int CALC_CI = 5404;
	public static final int CALC_VO2 = 5405;
	public static final int CALC_AVD = 5406;
	public static final int CALC_BSA = 5407;
	
	/**
	 * The input must be non-null because indexOf is called on it directly. Only the first
	 * occurrence of each marker is styled. For example, in "ml/min/1,73m2" the marker "m2" is
	 * found at index 11, so the span covers 12 to 13, which is the "2".
	 */
	public static final SpannableStringBuilder spanMe (String spanMe) {
		SpannableStringBuilder span = new SpannableStringBuilder(spanMe);
		
		// In "VO2" the match is at index 1, so only the "2" is drawn at 60% size and the "O" is
		// left alone.
		if (spanMe.indexOf("O2")>=0) { 
			span.setSpan(new RelativeSizeSpan(0.6f), spanMe.indexOf("O2")+1, spanMe.indexOf("O2")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (spanMe.indexOf("St")>=0) { 
			span.setSpan(new RelativeSizeSpan(0.6f), spanMe.indexOf("St")+1, spanMe.indexOf("St")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (spanMe.indexOf("Sż")>=0) { 
			span.setSpan(new RelativeSizeSpan(0.6f), spanMe.indexOf("Sż")+1, spanMe.indexOf("Sż")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (spanMe.indexOf("m2")>=0) { 
			// Superscript and 0.75 size are applied to the same single digit, so the exponent sits
			// higher and smaller.
			span.setSpan(new SuperscriptSpan(), spanMe.indexOf("m2")+1, spanMe.indexOf("m2")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new RelativeSizeSpan(0.75f), spanMe.indexOf("m2")+1, spanMe.indexOf("m2")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (spanMe.indexOf("m3")>=0) { 
			span.setSpan(new SuperscriptSpan(), spanMe.indexOf("m3")+1, spanMe.indexOf("m3")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new RelativeSizeSpan(0.75f), spanMe.indexOf("m3")+1, spanMe.indexOf("m3")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return span;
	}
}
