/*
 * Reads four numeric fields and two picker values, checks them, and shows a computed eGFR value in
 * an AnswerDialog. Field text and picker values are saved to the instance-state bundle under
 * string-resource keys. onCreate keeps the incoming bundle and onResume restores it into the
 * views. The static parse helpers turn unparsable or missing input into 0, which the positivity
 * check in onClick then rejects.
 */
package com.dalredex.normy;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.dalredex.normy.dialogs.AnswerDialog;
import com.dalredex.normy.views.CheckboxPicker;
import com.dalredex.normy.views.CompleteEditText;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

public class eGFRActivity extends MenuActivity implements View.OnClickListener
{
	EditText kreatynina, wiek, azot, albuminy;
	CheckboxPicker plec, rasa;
	Bundle savedInstanceState = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_egfr);
		// The app name is wrapped in bold white HTML, and Html.fromHtml renders it for the action
		// bar title.
		String title = "<b><font color='#ffffff'>"+getResources().getString(R.string.app_name_nl)+"</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		TextView calcName = (TextView) findViewById(R.id.list_item_title);
		calcName.setText(Html.fromHtml(getResources().getString(R.string.calc2_egfr)));
			
		// Each CompleteEditText wraps an EditText. Only the inner EditText is kept, and all later
		// reads and writes go through it.
		kreatynina = ((CompleteEditText) findViewById(R.id.activity_egfr_kreatynina)).getEditText();
		wiek = ((CompleteEditText) findViewById(R.id.activity_egfr_wiek)).getEditText();
		azot = ((CompleteEditText) findViewById(R.id.activity_egfr_azot)).getEditText();
		albuminy = ((CompleteEditText) findViewById(R.id.activity_egfr_albuminy)).getEditText();
		
		plec = (CheckboxPicker) findViewById(R.id.checkboxpicker_gender);
		rasa = (CheckboxPicker) findViewById(R.id.checkboxpicker_race);

		// restored into the views in onResume
		this.savedInstanceState = savedInstanceState;
	}
	
	@Override
	public void onSaveInstanceState (Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The keys are string resources, and onResume must read them back with the same resource
		// ids to restore the values.
		outState.putString(getString(R.string.activity_egfr_kreatynina), kreatynina.getText().toString());
		outState.putString(getString(R.string.activity_egfr_wiek), wiek.getText().toString());
		outState.putString(getString(R.string.activity_egfr_azot), azot.getText().toString());
		outState.putString(getString(R.string.activity_egfr_albuminy), albuminy.getText().toString());
		outState.putInt(getString(R.string.activity_egfr_plec), plec.getValue());
		outState.putInt(getString(R.string.activity_egfr_rasa), rasa.getValue());
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The bundle is cleared after use, so only the first resume after recreation writes the
		// saved values back into the fields.
		if (savedInstanceState != null)
		{
			String kr = savedInstanceState.getString(getString(R.string.activity_egfr_kreatynina));
			if (kr != null)
				kreatynina.setText(kr);
			String age = savedInstanceState.getString(getString(R.string.activity_egfr_wiek));
			if (age != null)
				wiek.setText(age);
			String az = savedInstanceState.getString(getString(R.string.activity_egfr_azot));
			if (az != null)
				azot.setText(az);
			String alb = savedInstanceState.getString(getString(R.string.activity_egfr_albuminy));
			if (alb != null)
				albuminy.setText(alb);
			// These defaults apply when the keys are absent. GENDER_WOMAN is the gender value that
			// onClick scales by 0.762.
			plec.setValue(savedInstanceState.getInt(getString(R.string.activity_egfr_plec), CheckboxPicker.GENDER_WOMAN));
			rasa.setValue(savedInstanceState.getInt(getString(R.string.activity_egfr_rasa), CheckboxPicker.RACE_OTHER));
			savedInstanceState = null;
		}
	}

	@Override
	public void onClick(View v) 
	{
		
		// Only the calculate button's id is handled; clicks from any other view fall through the
		// switch.
		switch (v.getId())
		{
			case R.id.activity_egfr_button:	
				double kr = getDoubleFromEditText(kreatynina);
				int ag = getIntFromEditText(wiek);
				double az = getDoubleFromEditText(azot);
				double alb = getDoubleFromEditText(albuminy);
				// Parse failures come back as 0, so an empty or malformed field also lands here.
				// The check keeps zero out of the negative powers below, where Math.pow(0,-0.999)
				// would give infinity.
				if (kr <= 0 || ag <= 0 || az <= 0 || alb <= 0)
				{
					Toast.makeText(this, getString(R.string.activity_egfr_err), Toast.LENGTH_LONG).show();
					return;
				}
				// Example: kr=1, ag=1, az=1 and alb=1 give 170. With gender GENDER_WOMAN the result
				// becomes 170*0.762=129.54.
				double ans = 170*Math.pow(kr,-0.999)*Math.pow(ag, -0.176);
				if (plec.getValue() == CheckboxPicker.GENDER_WOMAN)
					ans *= 0.762;
				// Only RACE_AFROAM applies the 1.18 factor. The restore default RACE_OTHER does not.
				if (rasa.getValue() == CheckboxPicker.RACE_AFROAM)
					ans *= 1.18;
				// The two remaining factors are multiplied in last. With az=1 and alb=1 both
				// factors are 1, so all-one inputs with GENDER_WOMAN and RACE_AFROAM give
				// 129.54*1.18=152.8572.
				ans = Math.pow(az,-0.17) * ans * Math.pow(alb, 0.318);
				AnswerDialog ansDialog = new AnswerDialog(this, ans, true);
				ansDialog.setUnit(getString(R.string.activity_egfr_unit));
				ansDialog.show();
				break;
		}
	}
	
	/**
	 * Returns 0 for a null field or for text that Integer.parseInt rejects, such as "12.5" or an
	 * empty string.
	 */
	public static int getIntFromEditText(EditText et)
	{
		if (et != null)
		{
			String text = et.getText().toString();
			try
			{
				return Integer.parseInt(text);
			}
			catch (Exception e) {}
		}
		return 0;
	}
	
	public static double getDoubleFromEditText(EditText et)
	{
		double rval = 0d;
		if (et != null)
		{
			// Commas become dots, so "1,5" parses as 1.5. A string with both, such as "1,234.5",
			// becomes "1.234.5" and falls back to 0.
			String text = et.getText().toString().replace(",", ".");
			try
			{
				rval = Double.parseDouble(text);
			}
			catch (Exception e)	{}
		}
		return rval;
	}
}
