/*
 * Shows one Norm received as a Parcelable. Its name becomes the header, its properties become rows
 * in alternating colours, and a second container can hold one or two converter pickers or a single
 * ratio picker. onCreate calls setConv before it builds the property rows. setConv and setRatio
 * keep the widgets they create in cp, cp2 and rp. onSaveInstanceState saves the Norm and the
 * values of whichever of those widgets exist, and the same keys are read back when the widgets are
 * rebuilt after recreation. Without a Norm, only the bare layout is shown.
 */
package com.dalredex.normy;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.dalredex.normy.model.Conv;
import com.dalredex.normy.model.Norm;
import com.dalredex.normy.model.PPair;
import com.dalredex.normy.views.ConverterPicker;
import com.dalredex.normy.views.RatioPicker;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;

public class NormActivity extends MenuActivity {
	
	/**
	 * Stays null when the chosen source has nothing under the Norm class's simple name. In that
	 * case nothing below the header setup is filled, and onSaveInstanceState stores null under
	 * that key.
	 */
	Norm n = null;
	
	/**
	 * These stay null unless setConv or setRatio creates them, and the null checks in
	 * onSaveInstanceState decide which values get saved. cp and cp2 are never set together with
	 * rp, because setConv returns right after setRatio when mod is 0.
	 */
	ConverterPicker cp = null;
	ConverterPicker cp2 = null;
	RatioPicker rp = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_norm);
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		// Intent extras take priority. If the intent carries any extras, the saved bundle is not
		// read, even when the extras lack the Norm key; n is then null.
		if(getIntent().getExtras() != null)
			n = getIntent().getExtras().getParcelable(Norm.class.getSimpleName());
		else if(savedInstanceState != null)
			n = savedInstanceState.getParcelable(Norm.class.getSimpleName());
	
		if(n != null) {
			
			TextView normName = (TextView) findViewById(R.id.list_item_title);
			normName.setText(Html.fromHtml(n.name));
			
			LinearLayout normsContainer = (LinearLayout) findViewById(R.id.activity_norm_norms_container);
			LinearLayout convsContainer = (LinearLayout) findViewById(R.id.activity_norm_convs_container);
			
			setConv(convsContainer, n, savedInstanceState);
			
			// The first row keeps the layout's default look and every second row after it gets the
			// blue background with white text. For example, three properties give default, blue,
			// default.
			boolean setAsBlue = false;
			for(PPair pp : n.properties_arr) {
				LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.property_row);
				TextView name = (TextView) row.findViewById(R.id.property_row_name);
				name.setText(Html.fromHtml(pp.name));
				TextView value = (TextView) row.findViewById(R.id.property_row_value);
				value.setText(Html.fromHtml(pp.value));
				if(setAsBlue) {
					row.setBackgroundColor(getResources().getColor(R.color.blue_non_click));
					name.setTextColor(getResources().getColor(android.R.color.white));
					value.setTextColor(getResources().getColor(android.R.color.white));
				}
				setAsBlue = !setAsBlue;
				normsContainer.addView(row);
			}
			
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putParcelable(Norm.class.getSimpleName(), n);
	    
	    // The keys are the Conv simple name plus "1" and "2" for the first picker, and plus "2_1"
	    // and "2_2" for the second. setConv reads back the same keys.
	    if(cp != null) {
	    	outState.putString(Conv.class.getSimpleName() + "1",   cp.getValue());
	    	outState.putBoolean(Conv.class.getSimpleName() + "2", cp.isSecondValue);
	    }
	    if(cp2 != null) {
	    	outState.putString(Conv.class.getSimpleName() + "2_1",   cp2.getValue());
	    	outState.putBoolean(Conv.class.getSimpleName() + "2_2", cp2.isSecondValue);
	    }
	    if(rp != null) {
	    	outState.putString(RatioPicker.class.getSimpleName() + "1", rp.getValue1());
	    	outState.putString(RatioPicker.class.getSimpleName() + "2", rp.getValue2());
	    }
	    
	}
	
	/** Metoda do wyświetlenia przelicznika jednostek
	 * @param container - linear layout, do którego ma być wstawiony widget
	 */
	private void setConv(LinearLayout container, Norm n, Bundle savedInstanceState) {
		if(n.conv != null) {
			// A mod of 0 hands the display to setRatio, so no ConverterPicker is created and cp
			// and cp2 stay null.
			if(n.conv.mod == 0) {
				setRatio(container, n, savedInstanceState);
				return;
			}
			// The container and both section titles are made visible only here or in setRatio, so
			// a Norm without conv shows neither of them.
			container.setVisibility(View.VISIBLE);
			findViewById(R.id.activity_norm_norm_title).setVisibility(View.VISIBLE);
			findViewById(R.id.activity_norm_conv_title).setVisibility(View.VISIBLE);
			cp = new ConverterPicker(container.getContext());
			cp.setConv(n.conv);
			
			container.addView(cp);
			
			// A second picker is added only when conv is present and its mod is not 0.
			if(n.conv2 != null) {
					cp2 = new ConverterPicker(container.getContext());
					cp2.setConv(n.conv2);
					container.addView(cp2);
					Log.i("FAK", "SEKOND");
			}
				
			// Restoring happens after setConv has been called on each picker. If a key is missing
			// from the bundle, null and false are passed on.
			if(savedInstanceState != null) {
					cp.setValue(savedInstanceState.getString(Conv.class.getSimpleName() + "1"), savedInstanceState.getBoolean(Conv.class.getSimpleName() + "2"));
					if(cp2 != null)
						cp2.setValue(savedInstanceState.getString(Conv.class.getSimpleName() + "2_1"), savedInstanceState.getBoolean(Conv.class.getSimpleName() + "2_2"));
				}
		}
	}
	
	/** Metoda do wyświetlania widgetu z 2 wartościami na skrzyżowanie
	 * @param container
	 * @param n
	 * @param savedInstanceState
	 */
	private void setRatio(LinearLayout container, Norm n, Bundle savedInstanceState) {
		if(n.conv != null) {
			container.setVisibility(View.VISIBLE);
			findViewById(R.id.activity_norm_norm_title).setVisibility(View.VISIBLE);
			findViewById(R.id.activity_norm_conv_title).setVisibility(View.VISIBLE);
			
			rp = new RatioPicker(container.getContext());
			// setUnits returns the picker, so setTreshold can be chained onto it with the Conv's
			// min and max.
			rp.setUnits(n.conv.u1, n.conv.u2).setTreshold(n.conv.min, n.conv.max);
			
			container.addView(rp);
			
			// The keys are the RatioPicker simple name plus "1" and "2", matching
			// onSaveInstanceState.
			if(savedInstanceState != null) {
				rp.setValue1(savedInstanceState.getString(RatioPicker.class.getSimpleName() + "1"));
				rp.setValue2(savedInstanceState.getString(RatioPicker.class.getSimpleName() + "2"));
			}
				
			
		}
	}
	
}
