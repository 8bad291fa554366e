/*
 * Computes a value from age, BSA and gender with one of two linear formulas and shows it in an
 * AnswerDialog with a unit. The BSA field can be filled by starting BSAActivity for result. When
 * this screen itself was started for result, it first sets RESULT_CANCELED and later returns the
 * answer through onCalculated, either from the dialog or from a value entered in AnswerActivity.
 * The field values survive recreation: onSaveInstanceState writes them, and onResume applies them
 * once from the stored bundle.
 */
package com.dalredex.normy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.dalredex.normy.dialogs.AnswerActivity;
import com.dalredex.normy.dialogs.AnswerDialog;
import com.dalredex.normy.interfaces.OnCalculatedInterface;
import com.dalredex.normy.other.Utils;
import com.dalredex.normy.views.ButtonEditText;
import com.dalredex.normy.views.CheckboxPicker;
import com.dalredex.normy.views.CompleteEditText;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

public class VO2Activity extends MenuActivity implements View.OnClickListener, OnCalculatedInterface {
	
	EditText age;
	EditText bsa;
	CheckboxPicker gender;
	
	Bundle savedInstanceState = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vo);
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		TextView calcName = (TextView) findViewById(R.id.list_item_title);
		calcName.setText(Utils.spanMe(Html.fromHtml(getResources().getString(R.string.calc7_vo)).toString()));
		
		age = ((CompleteEditText) findViewById(R.id.activity_vo_age)).getEditText();
		bsa = ((ButtonEditText) findViewById(R.id.activity_vo_bsa)).getEditText();
		((ButtonEditText) findViewById(R.id.activity_vo_bsa)).setCalculateListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(VO2Activity.this, BSAActivity.class), Utils.CALC_BSA);
			}
			
		});
		gender = (CheckboxPicker) findViewById(R.id.activity_vo_gender);
		
		// Leaving without calculating therefore reports RESULT_CANCELED; onCalculated replaces it
		// with RESULT_OK.
		if(getCallingActivity()!= null) {
			setResult(RESULT_CANCELED);
		}
		
		// The bundle is kept so that onResume can refill the fields. It is cleared there, so the
		// saved values are applied on the first resume of this instance only.
		this.savedInstanceState = savedInstanceState;
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	    // The keys are the text of string resources, and onResume reads the same three.
	    outState.putInt(getString(R.string.activity_egfr_plec), gender.getValue());
	    outState.putString(getString(R.string.activity_vo_age), age.getText().toString());
	    outState.putString(getString(R.string.activity_vo_bsa), bsa.getText().toString());
	    
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(savedInstanceState != null) {
			
			String ageText = savedInstanceState.getString(getString(R.string.activity_vo_age));
			if(ageText != null) age.setText(ageText);
			
			String bsaText = savedInstanceState.getString(getString(R.string.activity_vo_bsa));
			if(bsaText != null) bsa.setText(bsaText);
			
			// If the gender key is absent, GENDER_WOMAN is used.
			gender.setValue(savedInstanceState.getInt(getString(R.string.activity_egfr_plec), CheckboxPicker.GENDER_WOMAN));
			savedInstanceState = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.activity_vo_button:
				double a = eGFRActivity.getDoubleFromEditText(age);
				double b = eGFRActivity.getDoubleFromEditText(bsa);
				// If either value is at or below zero, an error toast is shown instead of a
				// result.
				if(a <= 0 || b <= 0) {
					Toast.makeText(this, getString(R.string.activity_egfr_err), Toast.LENGTH_LONG).show();
				} else {
					double ans;
					// Only GENDER_MAN selects the first formula; any other value takes the second.
					// Example with a = 50, b = 2: (161 - 27) * 2 = 268, or (147 - 23.5) * 2 = 247.
					if(gender.getValue() == CheckboxPicker.GENDER_MAN) {
						ans = (161 - 0.54*a)*b;
					} else {
						ans = (147 - 0.47*a)*b;
					}
					AnswerDialog ansDialog = new AnswerDialog(this, ans);
					// The dialog gets this activity as its callback only when the screen was
					// started for result, so only then can the dialog reach onCalculated, which
					// finishes the screen.
					if(getCallingActivity() != null) {
						ansDialog.setOnCalculatedInterface(this);
					}
					ansDialog.setUnit(getResources().getString(R.string.activity_fick_vo_unit));
					ansDialog.show();
				}
				break;
		}
	}

	@Override
	public void onCalculated(double ans) {
		Intent data = new Intent();
		// The key is the string form of RESULT_OK, the same key onActivityResult reads from
		// BSAActivity's result.
		data.putExtra("" + RESULT_OK, ans);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public int getCalcName() { //zwraca nazwe, jesli tak naprawde calkuluje dla cos
		// Class.toString() yields "class " followed by the full name, so the contains check
		// matches when the caller is FickActivity. Any other caller gives 0.
		if(FickActivity.class.toString().contains(getCallingActivity().getClassName())) {
			return R.string.activity_fick_title_short;
		}
		return 0;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal REQUEST_ANS. The value under "ans", default 0, is returned to this
        // activity's caller unchanged.
        if(requestCode == AnswerActivity.REQUEST_ANS && resultCode == AnswerActivity.REQUEST_ANS) { //wpisalem wynik z innej dzialki
        	onCalculated(data.getDoubleExtra(AnswerActivity.ANS, 0));
        } else if(resultCode == RESULT_OK && requestCode == Utils.CALC_BSA) { //oblicz BSA button
        	// def is the current BSA text parsed as a number, or 0 when it can't be parsed. It is
        	// used only when the returned intent lacks the key; for example, "1.8" in the field
        	// stays 1.8.
        	double def = 0;
        	try {
        		def = Double.parseDouble(this.bsa.getText().toString());
        	} catch(Exception e) {
        		
        	}
        	// onActivityResult runs before onResume, so removing the key keeps onResume from
        	// replacing the returned BSA with the saved text.
        	if(savedInstanceState != null)
        		savedInstanceState.remove(getString(R.string.activity_vo_bsa));
        	if(this.bsa != null)
        		this.bsa.setText(""+data.getDoubleExtra(RESULT_OK + "", def));
        }
    }
	
}
