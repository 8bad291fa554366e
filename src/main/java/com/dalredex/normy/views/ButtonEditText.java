/*
 * Inflates a row of a label, an edit field, a unit label and an image button, and gives callers
 * the field and a hook for the button's click. When built from XML, the CompleteEditText styleable
 * supplies the label, the unit and a digits-only flag. Labels go through Utils.spanMe for styling.
 * The constructor without attributes only inflates, so the texts stay as the layout defines them.
 */
package com.dalredex.normy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.dalredex.normy.R;
import com.dalredex.normy.other.Utils;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;

public class ButtonEditText extends LinearLayout {

	EditText et = null;
	TextView text;
	TextView unit;
	ImageButton calc;
	
	public ButtonEditText(Context context) {
		super(context);
		setUI(context);
	}
	
	public ButtonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUI(context);
		setAttrs(context, attrs);
	}

	public ButtonEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUI(context);
		setAttrs(context, attrs);
	}
	
	public EditText getEditText () {
		return et;
	}
	
	public void setCalculateListener (View.OnClickListener ocl) {
		// The button is looked up by id during inflation. If the layout lacks it, the listener is
		// dropped without error.
		if (calc != null) calc.setOnClickListener(ocl);
	}
	
	private void setUI (Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this LinearLayout.
		// The ids are then looked up inside it.
		View view = inflater.inflate(R.layout.buttonedittext_layout, this);
		et = (EditText)view.findViewById(R.id.buttonedittext_et);
		text = (TextView)view.findViewById(R.id.buttonedittext_text);
		unit = (TextView)view.findViewById(R.id.buttonedittext_unit);
		calc = (ImageButton)view.findViewById(R.id.buttonedittext_button);
	}
	
	private void setAttrs (Context context, AttributeSet attrs) {		
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CompleteEditText);
		
		// Indexes are positions within the CompleteEditText styleable: 0 is the label, 1 is the
		// unit and 2 is the digits-only flag.
		boolean asDec = arr.getBoolean(2, false);
		if (asDec) {
			// This listener accepts only 0 to 9, so separators and signs cannot be typed. Input is
			// limited to whole non-negative numbers.
			et.setKeyListener(DigitsKeyListener.getInstance("0123456789")); 
		}
		
		String textValue = arr.getString(0);
		text.setText(Utils.spanMe(textValue));
		
		String unitValue = arr.getString(1);
		// A missing or empty unit uses GONE, so the unit takes no space in the row.
		if (unitValue==null || unitValue.length()==0) unit.setVisibility(View.GONE);
		else {
			unit.setText(Utils.spanMe(unitValue));
		}
		
		// The TypedArray must be recycled once all reads are done. Reading from it afterwards is
		// not allowed.
		arr.recycle();
	}
	
	public void setUnit (String u) {
		// Sets plain text with no spanMe styling. It does not make a unit that was hidden by
		// setAttrs visible again.
		unit.setText(u);
	}
}
