/*
 * A compound view that shows the first of two typed numbers divided by the second, with a unit
 * label beside each number. It inflates its layout into itself and keeps references to the two
 * input fields, the two unit labels, a result label and an EqualsView. A change in either field
 * reads both fields, accepting a comma as the decimal mark, and passes them to setResult. That
 * method writes the rounded quotient and, once setTreshold has set a range, colours the
 * EqualsView. setTreshold and setUnits return this, so calls can be chained.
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

import java.text.DecimalFormat;

import org.holoeverywhere.widget.TextView;

public class RatioPicker extends RelativeLayout {

	private TextView unit1 = null;
	private TextView unit2 = null;
	private EditText value1 = null;
	private EditText value2 = null;
	private TextView result;
	private EqualsView ev = null;
	/**
	 * Both stay at -1 until setTreshold is called, and while either is negative, valid input
	 * leaves the EqualsView colour unchanged.
	 */
	double min = -1;
	double max = -1;

	public RatioPicker(Context context) {
		super(context);
		setUI(context);
	}

	public RatioPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUI(context);
	}

	public RatioPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUI(context);
	}
	
	private void setUI(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.ratiopicker_layout, this);
		unit1 = (TextView) view.findViewById(R.id.ratiopicker_unit1);
		unit2 = (TextView) view.findViewById(R.id.ratiopicker_unit2);
		value1 = (EditText) view.findViewById(R.id.ratiopicker_value1);
		value2 = (EditText) view.findViewById(R.id.ratiopicker_value2);
		result = (TextView) view.findViewById(R.id.ratiopicker_result);
		result.setText("0");
		
		ev = (EqualsView) view.findViewById(R.id.ratiopicker_equalsview);

		setMaxLength(value1, MAX_EDITTEXT_LENGTH);
		setMaxLength(value2, MAX_EDITTEXT_LENGTH);
		
		// value1 is the dividend, value2 the divisor
		value1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// s already holds the new text of value1, but value2 has to be read from its
					// widget.
					double d1 = Double.parseDouble(s.toString().replace(',', '.'));
					double d2 = Double.parseDouble(value2.getText().toString().replace(',', '.'));
					// setResult takes the divisor first, so value1 "10" and value2 "4" become
					// setResult(4, 10) and show 2,50.
					setResult(d2,d1);
				} catch (NumberFormatException e) {
					// An empty field, or a partial entry such as "-", makes parsing throw, so the
					// result falls back to 0 in grey.
					setResult(0,0);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		value2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					double d2 = Double.parseDouble(s.toString().replace(',', '.'));
					double d1 = Double.parseDouble(value1.getText().toString().replace(',', '.'));
					setResult(d2,d1);
				} catch (NumberFormatException e) {
					setResult(0, 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * ustawienie zakresu normy
	 */
	public RatioPicker setTreshold(double min, double max) {
		this.min = min;
		this.max = max;
		return this;
	}

	/**
	 * ustawia wynik i jego kolor
	 * @param d1 dzielnik
	 * @param d2 dzielna
	 */
	@SuppressLint("ResourceAsColor")
	private void setResult(double d1, double d2) {

		// A zero or negative divisor never reaches the division, and a negative dividend is
		// rejected too, while a zero dividend shows 0,00.
		if (d1 <= 0 || d2 < 0) {
			result.setText("0");
			ev.setColor(R.color.gray_dark);
		} else {
			
			String number;
			
			//TODO poprawic lepiej dzielenie i zakres
			DecimalFormat df = new DecimalFormat("#0.00");
			// Rounding comes before formatting, so 10/3 becomes 333.33, then 333, then 3.33, shown
			// as "3,33" after the replacements below.
			number = df.format(round(d2/d1, 2));
			
			if (min >= 0 && max >= 0) {
				// The range check uses the unrounded quotient, so with a range of 2 to 3 a
				// quotient of 3.004 shows 3,00 but gets the answer_1 colour.
				if (d2/d1 < min) {
					ev.setColor(R.color.answer_3);
				} else if (d2/d1 > max) {
					ev.setColor(R.color.answer_1);
				} else {
					ev.setColor(R.color.answer_5);
				}
			}
			
			number = number.replace(" ", "");
			number = number.replace(".", ",");
			result.setText(number);
		}
	}

	/**
	 * ustawienie jednostek
	 */
	public RatioPicker setUnits(String top, String bot) {
		if (top != null)
			unit1.setText(top);
		if (bot != null)
			unit2.setText(bot);

		return this;

	}

	private static double round(double value, int places) {
		if (places > 0) {
			// For two places the factor is 100.
			double factor = (long) Math.pow(10, places);
			value = value * factor;
			long tmp = Math.round(value);
			return (double) tmp / factor;
		} else {
			return value;
		}
	}

	/**
	 * ogranicza liczbe znakow w polu
	 */
	private void setMaxLength(EditText editText, int maxLength) {
		// This replaces any filters already on the field with a single limit of six characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	private final static int MAX_EDITTEXT_LENGTH = 6;

	public String getValue1(){
		return value1!=null?value1.getText().toString():"";
	}
	
	public String getValue2(){
		return value2!=null?value2.getText().toString():"";
	}
	
	public void setValue1(String val){
		// Setting the text fires the field's watcher, so the result is recomputed.
		if(value1!=null) value1.setText(val);
	}
	
	public void setValue2(String val){
		if(value2!=null) value2.setText(val);
	}
	
}
