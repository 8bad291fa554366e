/*
 * Shows a fixed "=" text that starts in gray_dark; setColor recolours it from a colour resource
 * id, not from a packed ARGB value.
 */
package com.dalredex.normy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalredex.normy.R;

/**
 * An equals sign whose colour tells whether a value is below, inside or above its range.
 */
public class EqualsView extends TextView {

	public EqualsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("=");
		// The neutral colour, shown before any value has been typed.
		setColor(R.color.gray_dark);
	}

	/**
	 * @param color colour resource id, e.g. R.color.answer_5
	 */
	public void setColor(int color) {
		setTextColor(getResources().getColor(color));
	}
}
