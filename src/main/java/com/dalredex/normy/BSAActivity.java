/*
 * Computes body surface area from weight and height with the DuBois formula, 0.007184 ×
 * weight^0.425 × height^0.725, and shows it in an AnswerDialog. onSaveInstanceState saves the
 * field text, and the first onResume after a recreation puts it back. When VO2Activity or
 * CIActivity starts this screen for a result, onCreate presets RESULT_CANCELED. Once the dialog
 * reports back, the answer is returned under "-1" and the screen finishes.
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
import com.dalredex.normy.views.CompleteEditText;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

public class BSAActivity extends MenuActivity implements View.OnClickListener, OnCalculatedInterface {
	
	/**
	 * Holds the creation bundle until the first onResume refills the fields from it, and is then
	 * set to null.
	 */
	Bundle savedInstanceState = null;

	
	EditText weight;
	EditText height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bsa);
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		TextView calcName = (TextView) findViewById(R.id.list_item_title);
		calcName.setText(Utils.spanMe(Html.fromHtml(getResources().getString(R.string.calc5_bsa)).toString()));
		
		weight 		= ((CompleteEditText) findViewById(R.id.activity_bsa_weight)).getEditText();
		height		= ((CompleteEditText) findViewById(R.id.activity_bsa_height)).getEditText();
		
		if(getCallingActivity()!=null){
	    	// With RESULT_CANCELED preset, leaving without calculating reports a cancel, which the
	    	// caller's RESULT_OK check ignores.
	    	setResult(RESULT_CANCELED);
	    }
		
		this.savedInstanceState = savedInstanceState;

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString(getString(R.string.activity_bsa_weight), weight.getText().toString());
		outState.putString(getString(R.string.activity_bsa_height), height.getText().toString());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// This runs on the first resume after a recreation only. A missing key leaves its field as
		// it is.
		if(savedInstanceState!=null){
			String w_string = savedInstanceState.getString(getString(R.string.activity_bsa_weight));
			if(w_string!=null)
				weight.setText(w_string);
			
			String h_string = savedInstanceState.getString(getString(R.string.activity_bsa_height));
			if(h_string!=null)
				height.setText(h_string);
			// Clearing the bundle stops later resumes from putting the saved text back over what
			// was typed since.
			savedInstanceState = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_bsa_button:
			double w_d = eGFRActivity.getDoubleFromEditText(weight);
			double h_d 	= eGFRActivity.getDoubleFromEditText(height);
			
			// Requiring both inputs above zero also keeps Math.pow off negative bases, which with
			// these fractional exponents would give NaN.
			if(w_d<=0 || h_d<=0){
				Toast toast = Toast.makeText(this, getString(R.string.activity_egfr_err), Toast.LENGTH_LONG);
				toast.show();	
			} else {
				// Example: weight 70 and height 170 give 6.084 × 41.40 × 0.007184 ≈ 1.81.
				double ans = Math.pow(w_d, 0.425)*Math.pow(h_d, 0.725)*0.007184;
				
				final AnswerDialog ansDialog = new AnswerDialog(this, ans);
				// The dialog is wired to onCalculated only when a caller waits for the result.
				if(getCallingActivity()!=null)
					ansDialog.setOnCalculatedInterface(this);
				ansDialog.setUnit(getResources().getString(R.string.activity_vo_bsa_unit));
				ansDialog.show();
			}
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result carrying REQUEST_ANS in both codes forwards its "ans" extra to the caller, or 0 if the
		// extra is absent.
		if(requestCode == AnswerActivity.REQUEST_ANS && resultCode == AnswerActivity.REQUEST_ANS){
			onCalculated(data.getDoubleExtra(AnswerActivity.ANS, 0));
		}
	}

	@Override
	public void onCalculated(double ans) {
		Intent data = new Intent();
		// CIActivity reads this key back for request CALC_BSA.
		data.putExtra("-1", ans);
        setResult(RESULT_OK, data);
        finish();
	}


	@Override
	public int getCalcName() {
		// The caller's class name is searched for within "class " plus each candidate's full name.
		// VO2Activity is checked first, then CIActivity, and any other caller gets 0.
		if(VO2Activity.class.toString().contains(getCallingActivity().getClassName()))
			return R.string.activity_vo_title_short;
		else if(CIActivity.class.toString().contains(getCallingActivity().getClassName()))
			return R.string.activity_ci_title_short;
		
		return 0;
	}

}
