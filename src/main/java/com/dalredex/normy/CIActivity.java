/*
 * Divides heart_cap by bsa and shows the quotient in an AnswerDialog, below one norm row built
 * from the ci_norm array. Either input can come from a child calculator. onActivityResult writes
 * the child's answer into the matching field and drops that field's key from the kept creation
 * bundle, so the next onResume cannot restore the older text. The field text survives a recreation
 * through onSaveInstanceState and the first onResume.
 */
package com.dalredex.normy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalredex.normy.dialogs.AnswerActivity;
import com.dalredex.normy.dialogs.AnswerDialog;
import com.dalredex.normy.interfaces.OnCalculatedInterface;
import com.dalredex.normy.other.Utils;
import com.dalredex.normy.views.ButtonEditText;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

/**
 * Calculator screen for heart_cap / bsa. Each field can be filled by launching FickActivity
 * (request CALC_FICK) or BSAActivity (request CALC_BSA). The answer is returned under "-1" when this screen
 * itself was started for a result.
 */
public class CIActivity extends MenuActivity implements View.OnClickListener, OnCalculatedInterface {
	
	/**
	 * Holds the creation bundle until the first onResume restores the fields from it.
	 * onActivityResult may remove keys from it before that resume.
	 */
	Bundle savedInstanceState = null;

	
	EditText heart_cap;
	EditText bsa;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ci);
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		TextView calcName = (TextView) findViewById(R.id.list_item_title);
		calcName.setText(Utils.spanMe(Html.fromHtml(getResources().getString(R.string.calc3_heart)).toString()));
		
		heart_cap 		= ((ButtonEditText) findViewById(R.id.activity_ci_heart_cap)).getEditText();
		bsa		= ((ButtonEditText) findViewById(R.id.activity_ci_bsa)).getEditText();
		
		((ButtonEditText)findViewById(R.id.activity_ci_heart_cap)).setCalculateListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Request code CALC_FICK must match the onActivityResult branch that fills heart_cap.
                startActivityForResult(new Intent(CIActivity.this, FickActivity.class), Utils.CALC_FICK);
            }
            
        });
		
		((ButtonEditText)findViewById(R.id.activity_ci_bsa)).setCalculateListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code CALC_BSA routes the returned value into bsa.
				startActivityForResult(new Intent(CIActivity.this, BSAActivity.class), Utils.CALC_BSA);
			}
			
		});
		
		
		if(getCallingActivity()!=null){
	    	// With RESULT_CANCELED preset, leaving without calculating reports a cancel to whoever
	    	// started this screen.
	    	setResult(RESULT_CANCELED);
	    }
		
		this.savedInstanceState = savedInstanceState;
		
		
		LinearLayout normsContainer = (LinearLayout)findViewById(R.id.activity_ci_norms_container);
		String[] norms = getResources().getStringArray(R.array.ci_norm);
		// Only norms[0] and norms[1] are read, giving a single name and value row, so the array
		// needs at least two entries.
		LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.property_row);
		((TextView)row.findViewById(R.id.property_row_name)).setText(Html.fromHtml(norms[0]));
		((TextView)row.findViewById(R.id.property_row_value)).setText(Utils.spanMe(Html.fromHtml(norms[1]).toString()));
		
		normsContainer.addView(row);
		
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString(getString(R.string.activity_ci_heart_cap), heart_cap.getText().toString());
		// The bsa key comes from activity_vo_bsa, as do the lookups in onResume and
		// onActivityResult, so all three must change together.
		outState.putString(getString(R.string.activity_vo_bsa), bsa.getText().toString());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		if(savedInstanceState!=null){
			String oc_string = savedInstanceState.getString(getString(R.string.activity_ci_heart_cap));
			if(oc_string!=null)
				heart_cap.setText(oc_string);
			
			String bsa_string = savedInstanceState.getString(getString(R.string.activity_vo_bsa));
			if(bsa_string!=null)
				bsa.setText(bsa_string);
			// Clearing the bundle keeps later resumes, such as a return from a child calculator,
			// from overwriting newer values.
			savedInstanceState = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_ci_button:
			double hc_d = eGFRActivity.getDoubleFromEditText(heart_cap);
			double bsa_d 	= eGFRActivity.getDoubleFromEditText(bsa);
			
			// Both inputs must be above zero, which also rules out dividing by zero.
			if(hc_d<=0 || bsa_d<=0){
				Toast toast = Toast.makeText(this, getString(R.string.activity_egfr_err), Toast.LENGTH_LONG);
				toast.show();	
			} else {
				// Example: 5.4 / 1.8 gives 3.0.
				double ans = hc_d/bsa_d;
				
				final AnswerDialog ansDialog = new AnswerDialog(this, ans);
				if(getCallingActivity()!=null)
					ansDialog.setOnCalculatedInterface(this);
				ansDialog.setUnit(getResources().getString(R.string.activity_ci_unit));
				ansDialog.show();
			}
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A REQUEST_ANS answer is passed straight on and finishes this screen.
		if(requestCode == AnswerActivity.REQUEST_ANS && resultCode == AnswerActivity.REQUEST_ANS){
			onCalculated(data.getDoubleExtra(AnswerActivity.ANS, 0));
		}else if(resultCode == RESULT_OK){			
		    if(requestCode == Utils.CALC_BSA){
		    	// The field's current text, parsed, is the fallback when "-1" is missing. Empty or
		    	// non-numeric text leaves the fallback at 0.
		    	double bsa2 = 0;
		    	try{
		    		bsa2 = Double.parseDouble(bsa.getText().toString());
		    	}catch(Exception ex){	    		
		    	}
		    	
		    	// The field gets the double's string form, for example "1.81", which replaces its
		    	// saved text when this screen was recreated meanwhile.
		    	if(savedInstanceState!=null)
		    		savedInstanceState.remove(getString(R.string.activity_vo_bsa));
		    	if(this.bsa!=null)
		    		this.bsa.setText(""+data.getDoubleExtra("-1", bsa2));
		    }else if(requestCode == Utils.CALC_FICK){
		    	// These are the same steps as the CALC_BSA branch, applied to heart_cap and its
		    	// saved key.
		    	double heart_cap2 = 0;
		    	try{
		    		heart_cap2 = Double.parseDouble(heart_cap.getText().toString());
		    	}catch(Exception ex){	    		
		    	}
		    	
		    	if(savedInstanceState!=null)
		    		savedInstanceState.remove(getString(R.string.activity_ci_heart_cap));
		    	if(this.heart_cap!=null)
		    		this.heart_cap.setText(""+data.getDoubleExtra("-1", heart_cap2));
		    }
		}
	}

	@Override
	public void onCalculated(double ans) {
		Intent data = new Intent();
		data.putExtra("-1", ans);
        setResult(RESULT_OK, data);
        finish();
	}


	@Override
	public int getCalcName() {
		// Returns 0 for every caller.
		return 0;
	}

}
