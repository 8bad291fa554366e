/*
 * Two linked numeric fields convert between units. Typing in the first sets the second to value ×
 * modifier, and typing in the second sets the first to value ÷ modifier. Results are rounded to
 * three decimals and shown with a comma. A shared freeze flag stops each watcher's setText from
 * triggering the other, and isSecondValue records which field was last edited for getValue. When
 * both thresholds are non-negative, an EqualsView is coloured below, within or above a range kept
 * in first-field units. Set the modifier before thresholds, since second-field thresholds are
 * divided by it.
 */
package com.dalredex.normy.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dalredex.normy.R;
import com.dalredex.normy.model.Conv;

import java.text.DecimalFormat;

import org.holoeverywhere.widget.TextView;

public class ConverterPicker extends RelativeLayout {

	private TextView unit1 = null;
	private TextView unit2 = null;
	private EditText value1 = null;
	private EditText value2 = null;
	private EqualsView ev = null;

	/**
	 * The default of 1 makes both fields equal. With modifier 18, entering 2,5 in the first field
	 * gives 45 and shows "45,000".
	 */
	private double modifier = 1;
	/**
	 * This flag is true while one watcher writes into the other field, so the echoed onTextChanged
	 * returns at once.
	 */
	private boolean freeze = false;
	public boolean isSecondValue = false;
	
	/**
	 * The default -1 turns range colouring off. Both min and max must be at least 0 for any colour
	 * other than the error gray.
	 */
	double min = -1;
	double max = -1;
	
	private final static int MAX_EDITTEXT_LENGTH = 6;
	
	public ConverterPicker(Context context) {
		super(context);
		setUI(context);
	}
	
	public ConverterPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUI(context);
	}
	
	public ConverterPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUI(context);
	}
	
	private void setUI (Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.converterpicker_layout, this);
		unit1 = (TextView)view.findViewById(R.id.converterpicker_unit1);
		unit2 = (TextView)view.findViewById(R.id.converterpicker_unit2);
		value1 = (EditText)view.findViewById(R.id.converterpicker_value1);
		value2 = (EditText)view.findViewById(R.id.converterpicker_value2);
		ev = (EqualsView) view.findViewById(R.id.converterpicker_equalsview);
		
		setMaxLength(value1,MAX_EDITTEXT_LENGTH);
		setMaxLength(value2,MAX_EDITTEXT_LENGTH);
		
		value1.addTextChangedListener(new TextWatcher() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!freeze) {
					// The flag is raised before value2.setText, whose synchronous callback would
					// otherwise convert back and overwrite this field.
					freeze = true;
					isSecondValue = false;
					try {
						// A comma is accepted as the decimal separator. Empty or partial input
						// such as "" or "-" throws, which clears the other field and grays the
						// indicator.
						double entered = Double.parseDouble(s.toString().replace(',', '.'));
						if (min>=0 && max>=0) {
							if (entered < min) ev.setColor(R.color.answer_3);
							else if (entered > max) ev.setColor(R.color.answer_1);
							else ev.setColor(R.color.answer_5);
						}
						DecimalFormat formatBig = new DecimalFormat("#0.000");
						// Whatever the locale's decimal symbol, any dot becomes a comma, so both
						// locale styles end as "45,000".
						String setMe = formatBig.format(round(entered * modifier, 3)).replace(" ", "").replace(".", ",");
						// The filter also limits setText, so the target field's limit is raised to
						// fit the result and never drops below 6.
						setMaxLength(value2, Math.max(6, setMe.length()));
						value2.setText(setMe);
					} catch (NumberFormatException nfe) {
						value2.setText("");
						ev.setColor(R.color.gray_dark);
					}
					freeze = false;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		value2.addTextChangedListener(new TextWatcher() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!freeze) {
					isSecondValue = true;
					freeze = true;
					try {
						double entered = Double.parseDouble(s.toString().replace(',', '.'));

						if (min>=0 && max>=0) {
							// min and max are stored in first-field units, so they are multiplied
							// to compare against a second-field entry.
							if (entered < min * modifier) ev.setColor(R.color.answer_3);
							else if (entered > max * modifier) ev.setColor(R.color.answer_1);
							else ev.setColor(R.color.answer_5);
						}
						
						DecimalFormat formatBig = new DecimalFormat("#0.000");
						// This is the reverse of the first watcher. For example, 90 with modifier
						// 18 gives "5,000" in the first field.
						String setMe = formatBig.format(round(entered / modifier, 3)).replace(" ", "").replace(".", ",");
						setMaxLength(value1, Math.max(6, setMe.length()));
						value1.setText(setMe);
					} catch (NumberFormatException nfe) {
						value1.setText("");
						ev.setColor(R.color.gray_dark);
					}
					freeze = false;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		}); 
	}
	
	public ConverterPicker setUnits (String unit1, String unit2) {
		if (unit1 != null) this.unit1.setText(unit1);
		if (unit2 != null) this.unit2.setText(unit2);
		return this;
	}
	
	public ConverterPicker setModifier (Double modifier) {
		this.modifier = modifier;
		return this;
	}
	
	public ConverterPicker setTreshold (double min, double max, boolean forSecond) {
		if (!forSecond) {
			this.min = min;
			this.max = max;
		} else {
			// Thresholds given in second-field units are turned into first-field units with the
			// current modifier. If the modifier changes afterwards, the stored range does not
			// follow it.
			this.min = min / modifier;
			this.max = max / modifier;
		}
		return this;
	}
	
	/**
	 * The value is scaled by 10^places, rounded half up and scaled back. With places 3, 1.23456
	 * becomes 1234.56, then 1235, then 1.235. With zero or negative places the value comes back
	 * unchanged.
	 */
	private static double round(double value, int places) {
	    if (places > 0) {
	        long factor = (long) Math.pow(10, places);
	        value = value * factor;
	        long tmp = Math.round(value);
	        return (double) tmp / factor;
	    }
	    return value;
	}
	
	/**
	 * This replaces every filter on the field with a single length filter.
	 */
	private void setMaxLength (EditText et, int length) {
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(length);
		et.setFilters(FilterArray);
	}
	
	public void setConv(Conv conv) {
        // The modifier is set first so that setTreshold converts second-field thresholds with the
        // new factor.
        setModifier(conv.mod);
        setUnits(conv.u1, conv.u2);
        setTreshold(conv.min,conv.max,conv.forSecond);
    }
	
	public String getValue() {
        // This returns the field the user last typed in. It returns "" only if that field is
        // missing.
        if (value1 != null && !isSecondValue) {
                return value1.getText().toString();
        }
        else if (value2 != null && isSecondValue) {
                return value2.getText().toString();
        }
        return "";
    }

    public void setValue(String value, boolean isSecondValue) {
        // While frozen, the watchers skip conversion. The other field keeps its old text and the
        // indicator colour does not change.
        freeze = true;
        this.isSecondValue = isSecondValue;
        if (value1 != null && !isSecondValue)
                value1.setText(value);
        else if (value2 != null && isSecondValue)
                value2.setText(value);
        freeze = false;
    }
}
