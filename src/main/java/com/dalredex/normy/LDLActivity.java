/*
 * Estimates LDL from total cholesterol, HDL and triglyceride entries in either of two units and
 * shows the result in an AnswerDialog. Switching the unit picker converts any typed values in
 * place and relabels the three fields. Field text and the chosen unit are written to the state
 * bundle, and onResume restores them once after the view lookups in onCreate have filled the
 * fields. Decimal strings are shortened by escapeRounding, which relies on round.
 */
package com.dalredex.normy;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import com.dalredex.normy.dialogs.AnswerDialog;
import com.dalredex.normy.views.CheckboxPicker;
import com.dalredex.normy.views.CompleteEditText;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

public class LDLActivity extends MenuActivity implements View.OnClickListener, CheckboxPicker.OnCheckChanged
{
	CheckboxPicker unit;
	EditText tchol, hdl, tg;
	/**
	 * Set to the bundle passed to onCreate and used by onResume; it is null on a fresh start, so
	 * nothing is restored then.
	 */
	Bundle savedInstanceState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ldl);
		String title = "<b><font color='#ffffff'>"+getResources().getString(R.string.app_name_nl)+"</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		TextView calcName = (TextView) findViewById(R.id.list_item_title);
		calcName.setText(Html.fromHtml(getResources().getString(R.string.calc1_ldl)));
		unit = (CheckboxPicker) findViewById(R.id.checkboxpicker_ldl_unit);
		unit.setOnCheckChanged(this);
		tchol = ((CompleteEditText) findViewById(R.id.activity_ldl_tchol)).getEditText();
		hdl = ((CompleteEditText) findViewById(R.id.activity_ldl_hdl)).getEditText();
		tg = ((CompleteEditText) findViewById(R.id.activity_ldl_tg)).getEditText();
		this.savedInstanceState = savedInstanceState;
	}
	
	@Override
	public void onSaveInstanceState(Bundle b)
	{
		super.onSaveInstanceState(b);
		// Keys come from string resources, so onResume must read them back with the same resource
		// ids.
		b.putInt(getString(R.string.activity_ldl_unit), unit.getValue());
		b.putString(getString(R.string.activity_ldl_tchol), tchol.getText().toString());
		b.putString(getString(R.string.activity_ldl_hdl), hdl.getText().toString());
		b.putString(getString(R.string.activity_ldl_tg), tg.getText().toString());
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// savedInstanceState is kept from onCreate and cleared here, so only the first onResume
		// of this instance reapplies these values.
		if (savedInstanceState != null) {
			// UNIT_MMOL is the default when no unit was saved.
			unit.setValue(savedInstanceState.getInt(getString(R.string.activity_ldl_unit), CheckboxPicker.UNIT_MMOL));
			String tcholStr, hdlStr, tgStr;
			if ((tcholStr = savedInstanceState.getString(getString(R.string.activity_ldl_tchol))) != null)
				tchol.setText(tcholStr);
			if ((hdlStr = savedInstanceState.getString(getString(R.string.activity_ldl_hdl))) != null)
				hdl.setText(hdlStr);
			if ((tgStr = savedInstanceState.getString(getString(R.string.activity_ldl_tg))) != null)
				tg.setText(tgStr);
			savedInstanceState = null;
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_ldl_button:
				double t = eGFRActivity.getDoubleFromEditText(tchol);
				double h = eGFRActivity.getDoubleFromEditText(hdl);
				double g = eGFRActivity.getDoubleFromEditText(tg);
				// If any of the three inputs is zero or negative, the method stops after a toast,
				// reusing the error text from the eGFR screen.
				if (t <= 0 || h <= 0 || g <= 0)
				{
					Toast.makeText(this, getString(R.string.activity_egfr_err), Toast.LENGTH_LONG).show();
					return;
				}
				// The triglyceride divisor depends on the unit, e.g. 5.0 - 1.2 - 2.2/2.2 = 2.8
				// with UNIT_MMOL, or 200 - 50 - 150/5 = 120 with the other unit.
				double ans;
				if (unit.getValue() == CheckboxPicker.UNIT_MMOL)
					ans = t - h - g / 2.2;
				else
					ans = t - h - g / 5.0;
				// The unit label is chosen by the same picker test as the formula, so the answer
				// and its label always agree.
				AnswerDialog ansDialog = new AnswerDialog(this, ans);
				if (unit.getValue() == CheckboxPicker.UNIT_MMOL)
					ansDialog.setUnit(getResources().getString(R.string.activity_ldl_mmol));
				else
					ansDialog.setUnit(getResources().getString(R.string.activity_ldl_mg));
				ansDialog.show();
		}
	}
	
	@Override
	public void onCheckChanged(int value)
	{
		String unitStr;
		// Cholesterol values are multiplied by 38.67 and triglycerides by 88.57, or divided by
		// them when switching to UNIT_MMOL, e.g. 386.7 becomes 10.
		double m = 38.67, mTg = 88.57;
		if (value == CheckboxPicker.UNIT_MMOL)
		{
			// Inverting the factors turns the multiplication below into a division, e.g. m becomes
			// about 0.02586.
			m = 1/m;
			mTg = 1/mTg;
			unitStr = getResources().getString(R.string.activity_ldl_mmol);
		}
		else
		{
			unitStr = getResources().getString(R.string.activity_ldl_mg);
		}
		((CompleteEditText) findViewById(R.id.activity_ldl_tchol)).setUnit(unitStr);
		((CompleteEditText) findViewById(R.id.activity_ldl_hdl)).setUnit(unitStr);
		((CompleteEditText) findViewById(R.id.activity_ldl_tg)).setUnit(unitStr);
		try
		{
			// An empty field becomes "0" without parsing. Commas are turned into dots first, so
			// "5,2" reads as 5.2. If any parse fails, the empty catch skips all three setText
			// calls. Example: 5.0 times 38.67 gives 193.35, which escapeRounding leaves as
			// "193.35".
			String ans1 = (tchol.getText().toString().length() == 0) ? "0" : ""+(Double.parseDouble(tchol.getText().toString().replace(",", "."))*m);
			String ans2 = (hdl.getText().toString().length() == 0) ? "0" : ""+(Double.parseDouble(hdl.getText().toString().replace(",", "."))*m);
			String ans3 = (tg.getText().toString().length() == 0) ? "0" : ""+(Double.parseDouble(tg.getText().toString().replace(",", "."))*mTg);
			ans1 = escapeRounding(ans1);
			ans2 = escapeRounding(ans2);
			ans3 = escapeRounding(ans3);
			final InputFilter[] filterLong = new InputFilter[1];
			final InputFilter[] filterCutted = new InputFilter[1];
			// A limit of 6 characters is applied to later typing once the converted text is in
			// place.
			filterCutted[0] = new InputFilter.LengthFilter(6);
			
			// Each field first gets a filter exactly as long as its new text, so setText can put
			// in the whole converted string. The one array is reused, and each field's filter is
			// set just before its own setText.
			filterLong[0] = new InputFilter.LengthFilter(ans1.length());
			tchol.setFilters(filterLong);
			tchol.setText(ans1);
			
			filterLong[0] = new InputFilter.LengthFilter(ans2.length());
			hdl.setFilters(filterLong);
			hdl.setText(ans2);
			
			filterLong[0] = new InputFilter.LengthFilter(ans3.length());
			tg.setFilters(filterLong);
			tg.setText(ans3);
			
			// After all three fields hold their converted text, every field goes back to the
			// 6-character limit.
			tchol.setFilters(filterCutted);
			hdl.setFilters(filterCutted);
			tg.setFilters(filterCutted);
		}
		catch (Exception ex) {}
	}
	
	/** Rounds value to the given number of decimal places (only if precision > 0). */
	private static double round (double value, int precision) {
	    // Example: round(193.3512, 2) scales to 19335.12, Math.round gives 19335, and dividing by
	    // 100 gives 193.35. The scale is computed even when precision is 0 or negative, but it is
	    // then unused and the value is returned as is.
	    long scale = (long) Math.pow(10, precision);
	    if (precision > 0) {
	    	value *= scale;
	        long tmp = Math.round(value);
	        value = (double) tmp / scale;
	    }
	    return value;
	}
	
	/**
	 * Escapes rounding in double e.g. 4.0 ---> 4.
	 * 
	 * @param input Double, where you want to escape rounding as string. E.g. "4.0"
	 * @return returns escaped e.g. "4"
	 */
    private static String escapeRounding (String input) {
    	// Strings without a dot, such as the "0" used for empty fields, are returned unchanged.
    	if(input.contains(".")) {
    		String roundedInteger = input;
    		try
    		{
    			String[] splitted = input.split("\\.");
    			// Precision is 6 minus the integer digits minus one for the dot, which keeps the
    			// string near 6 characters. For example, "12.3456789" gets 3 places and becomes
    			// 12.346. From 5 integer digits up, precision is 0 or less, so no rounding
    			// happens.
    			roundedInteger = ""+round(Double.parseDouble(input),6-(splitted[0].length()+1));
    		} catch(Exception ex) {
    			//do nothing
    		}
    		input = roundedInteger;
    		
    		// Trailing zeros and then a bare dot are stripped only while a dot remains, so "4.50"
    		// becomes "4.5", "4.0" becomes "4", and the zeros in "100" are kept.
    		while(input.contains(".") && ((input.charAt(input.length()-1)=='0') || (input.charAt(input.length()-1)=='.'))) {
    			input = input.substring(0,input.length()-1);
    		}
    	}
    	return input;
    }
}
