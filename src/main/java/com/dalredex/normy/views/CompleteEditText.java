/*
 * Inflates a row of a label, an edit field and a unit label, with no button. When built from XML,
 * the row is set up from the CompleteEditText styleable: label text, unit text and a digits-only
 * flag. Both texts pass through Utils.spanMe, so markers such as "m2" are styled.
 */
package com.dalredex.normy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalredex.normy.R;
import com.dalredex.normy.other.Utils;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;

public class CompleteEditText extends LinearLayout {

	EditText et = null;
	TextView text;
	TextView unit;
	
	public CompleteEditText(Context context) {
		super(context);
		setUI(context);
	}
	
	public CompleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUI(context);
		setAttrs(context, attrs);
	}

	public CompleteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUI(context);
		setAttrs(context, attrs);
	}
	
	public EditText getEditText () {
		return et;
	}
	
	private void setUI (Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		// The inflated children attach straight to this layout, and the three ids are then found
		// within it.
		View view = inflater.inflate(R.layout.completeedittext_layout, this);
		et = (EditText)view.findViewById(R.id.completeedittext_et);
		text = (TextView)view.findViewById(R.id.completeedittext_text);
		unit = (TextView)view.findViewById(R.id.completeedittext_unit);
	}
	
	private void setAttrs (Context context, AttributeSet attrs) {		
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CompleteEditText);
		
		// Index 2 is the digits-only flag, and it defaults to false when absent. When true, only 0
		// to 9 can be typed, with no decimal separator.
		boolean asDec = arr.getBoolean(2, false);
		if (asDec) {
			et.setKeyListener(DigitsKeyListener.getInstance("0123456789")); 
		}
		
		String textValue = arr.getString(0);
		text.setText(Utils.spanMe(textValue));
		
		String unitValue = arr.getString(1);
		// A null or empty unit uses GONE, so the edit field and label take up the freed space.
		if (unitValue==null || unitValue.length()==0) unit.setVisibility(View.GONE);
		else {
			unit.setText(Utils.spanMe(unitValue));
		}
		
		arr.recycle();
	}
	
	public void setUnit (String u) {
		// Unlike setAttrs, this sets plain unstyled text. It also does not undo a GONE visibility.
		unit.setText(u);
	}
}
