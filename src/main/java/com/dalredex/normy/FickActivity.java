/*
 * Divides vo by avdvo and shows the quotient in an AnswerDialog, below one norm row taken from the
 * fick_co_norm array. Child calculators can fill either input. onActivityResult writes a child's
 * "-1" answer into the field after removing that field's key from the kept creation bundle, so the
 * next onResume does not restore stale text. The field text is saved and put back once after a
 * recreation. When a caller waits, the answer is returned and the screen finishes.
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
 * Cardiac output calculator for vo / avdvo. Each input can be filled by launching VO2Activity
 * (request CALC_VO2) or AVDO2Activity (request CALC_AVD). The answer goes back under "-1" to CIActivity's
 * request CALC_FICK.
 */
public class FickActivity extends MenuActivity implements View.OnClickListener, OnCalculatedInterface {
	
	/**
	 * Holds the creation bundle until the first onResume restores vo and avdvo from it, after
	 * which it is null.
	 */
	Bundle savedInstanceState = null;

	
	EditText avdvo;
	EditText vo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fick);
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		TextView calcName = (TextView) findViewById(R.id.list_item_title);
		calcName.setText(Html.fromHtml(getResources().getString(R.string.calc4_fick)));
		
		vo 		= ((ButtonEditText) findViewById(R.id.activity_fick_vo)).getEditText();
		avdvo		= ((ButtonEditText) findViewById(R.id.activity_fick_avdvo)).getEditText();
		
		((ButtonEditText)findViewById(R.id.activity_fick_vo)).setCalculateListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Request code CALC_VO2 must match the onActivityResult branch that fills vo.
                startActivityForResult(new Intent(FickActivity.this, VO2Activity.class), Utils.CALC_VO2);
            }
            
        });
		
		((ButtonEditText)findViewById(R.id.activity_fick_avdvo)).setCalculateListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code CALC_AVD routes AVDO2Activity's answer into avdvo.
				startActivityForResult(new Intent(FickActivity.this, AVDO2Activity.class), Utils.CALC_AVD);
			}
			
		});
		
		
		if(getCallingActivity()!=null){
	    	// With RESULT_CANCELED preset, backing out without a result leaves CIActivity's
	    	// heart_cap field unchanged.
	    	setResult(RESULT_CANCELED);
	    }
		
		this.savedInstanceState = savedInstanceState;
		
		LinearLayout normsContainer = (LinearLayout)findViewById(R.id.activity_fick_norms_container);
		String[] norms = getResources().getStringArray(R.array.fick_co_norm);
		// Only the first two array entries are used, one as the row's name and one as its value.
		LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.property_row);
		((TextView)row.findViewById(R.id.property_row_name)).setText(Html.fromHtml(norms[0]));
		((TextView)row.findViewById(R.id.property_row_value)).setText(Html.fromHtml(norms[1]));
		
		normsContainer.addView(row);
		
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString(getString(R.string.activity_fick_vo), vo.getText().toString());
		outState.putString(getString(R.string.activity_fick_avdvo), avdvo.getText().toString());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Saved text is put back on the first resume after a recreation only. A missing key
		// leaves its field unchanged.
		if(savedInstanceState!=null){
			String vo_string = savedInstanceState.getString(getString(R.string.activity_fick_vo));
			if(vo_string!=null)
				vo.setText(vo_string);
			
			String avdvo_string = savedInstanceState.getString(getString(R.string.activity_fick_avdvo));
			if(avdvo_string!=null)
				avdvo.setText(avdvo_string);
			// Clearing the bundle keeps a later resume, such as the one after a child calculator
			// returns, from undoing the newly written value.
			savedInstanceState = null;
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A REQUEST_ANS answer is forwarded at once, using 0 when "ans" is absent.
		if(requestCode == AnswerActivity.REQUEST_ANS && resultCode == AnswerActivity.REQUEST_ANS){
			onCalculated(data.getDoubleExtra(AnswerActivity.ANS, 0));
		}else if(resultCode == RESULT_OK){			
		    if(requestCode == Utils.CALC_VO2){
		    	// The field's current parsed text is the fallback when "-1" is missing. Empty or
		    	// non-numeric text keeps it at 0.
		    	double vo2 = 0;
		    	try{
		    		vo2 = Double.parseDouble(vo.getText().toString());
		    	}catch(Exception ex){	    		
		    	}
		    	
		    	// Dropping the saved vo key stops the coming onResume from replacing the new value
		    	// with text saved before a recreation.
		    	if(savedInstanceState!=null)
		    		savedInstanceState.remove(getString(R.string.activity_fick_vo));
		    	if(this.vo!=null)
		    		this.vo.setText(""+data.getDoubleExtra("-1", vo2));
		    }else if(requestCode == Utils.CALC_AVD){
		    	// These are the same steps as the CALC_VO2 branch, applied to avdvo and its own
		    	// saved key.
		    	double avdvo2 = 0;
		    	try{
		    		avdvo2 = Double.parseDouble(avdvo.getText().toString());
		    	}catch(Exception ex){	    		
		    	}
		    	
		    	if(savedInstanceState!=null)
		    		savedInstanceState.remove(getString(R.string.activity_fick_avdvo));
		    	if(this.avdvo!=null)
		    		this.avdvo.setText(""+data.getDoubleExtra("-1", avdvo2));
		    }
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_fick_button:
			double vo_d = eGFRActivity.getDoubleFromEditText(vo);
			double avdvo_d 	= eGFRActivity.getDoubleFromEditText(avdvo);
			
			// Both inputs must be above zero, which also rules out dividing by zero.
			if(vo_d<=0 || avdvo_d<=0){
				Toast toast = Toast.makeText(this, getString(R.string.activity_egfr_err), Toast.LENGTH_LONG);
				toast.show();	
			} else {
				// Example: vo 250 and avdvo 50 give 5.0.
				double ans = vo_d/avdvo_d;
				
				final AnswerDialog ansDialog = new AnswerDialog(this, ans);
				// The dialog is wired to onCalculated only when a caller waits for the answer.
				if(getCallingActivity()!=null)
					ansDialog.setOnCalculatedInterface(this);
				ansDialog.setUnit(getString(R.string.activity_fick_unit));
				ansDialog.show();
			}
			
			break;
		}
	}

	@Override
	public void onCalculated(double ans) {
		Intent data = new Intent();
		// CIActivity reads this key for request CALC_FICK.
		data.putExtra("-1", ans);
        setResult(RESULT_OK, data);
        finish();
	}


	@Override
	public int getCalcName() {
		// The caller's class name must appear within "class " plus CIActivity's full name. Any
		// other caller gets 0.
		if(CIActivity.class.toString().contains(getCallingActivity().getClassName()))
			return R.string.activity_ci_title_short;
		
		return 0;
	}
    

}
