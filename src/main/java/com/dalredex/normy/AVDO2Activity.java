/*
 * Computes 13 × hb × (st − sz) / 100 from three inputs and shows the result in an AnswerDialog.
 * onCreate binds the fields. When a caller waits for a result, onCreate also presets
 * RESULT_CANCELED. onSaveInstanceState stores the field text, and the first onResume after a
 * recreation writes it back. When a caller is waiting, onCalculated returns the answer under the
 * "-1" extra and finishes; FickActivity reads that extra for its CALC_AVD request.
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

public class AVDO2Activity extends MenuActivity implements View.OnClickListener, OnCalculatedInterface {

	/**
	 * The creation bundle is kept so the first onResume can refill the three fields from it.
	 */
	Bundle savedInstanceState = null;

	
	EditText hb;
	EditText st;
	EditText sz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avdo);
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		TextView calcName = (TextView) findViewById(R.id.list_item_title);
		calcName.setText(Utils.spanMe(Html.fromHtml(getResources().getString(R.string.calc6_avd)).toString()));
		
		hb 		= ((CompleteEditText) findViewById(R.id.activity_avdo_hb)).getEditText();
		st 		= ((CompleteEditText) findViewById(R.id.activity_avdo_st)).getEditText();
		sz		= ((CompleteEditText) findViewById(R.id.activity_avdo_sz)).getEditText();
		
		
		if(getCallingActivity()!=null){
	    	// With RESULT_CANCELED preset, leaving without calculating reports a cancel, and
	    	// FickActivity's RESULT_OK branch then leaves its field unchanged.
	    	setResult(RESULT_CANCELED);
	    }
		
		this.savedInstanceState = savedInstanceState;

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be REQUEST_ANS. The "ans" extra is passed on to the caller, or 0 if it is
		// absent.
		if(requestCode == AnswerActivity.REQUEST_ANS && resultCode == AnswerActivity.REQUEST_ANS){
			onCalculated(data.getDoubleExtra(AnswerActivity.ANS, 0));
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString(getString(R.string.activity_avdvo_hb), hb.getText().toString());
		outState.putString(getString(R.string.activity_avdvo_st), st.getText().toString());
		outState.putString(getString(R.string.activity_avdvo_sz), sz.getText().toString());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		if(savedInstanceState!=null){
			String hb_string = savedInstanceState.getString(getString(R.string.activity_avdvo_hb));
			if(hb_string!=null)
				hb.setText(hb_string);
			
			String st_string = savedInstanceState.getString(getString(R.string.activity_avdvo_st));
			if(st_string!=null)
				st.setText(st_string);
			
			String sz_string = savedInstanceState.getString(getString(R.string.activity_avdvo_sz));
			if(sz_string!=null)
				sz.setText(sz_string);
			// Clearing the bundle stops later resumes, such as a return from the answer screen,
			// from writing the old text back over newer input.
			savedInstanceState = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_avdo_button:
			double hb_d = eGFRActivity.getDoubleFromEditText(hb);
			double st_d 	= eGFRActivity.getDoubleFromEditText(st);
			double sz_d 	= eGFRActivity.getDoubleFromEditText(sz);
			
			// Only each input is checked, not the difference st − sz, so an st below sz still
			// yields a negative answer.
			if(hb_d<=0 || st_d<=0 || sz_d<=0){
				Toast toast = Toast.makeText(this, getString(R.string.activity_egfr_err), Toast.LENGTH_LONG);
				toast.show();	
			} else {
				// Example: hb 9, st 98 and sz 75 give 13 × 9 × 23 / 100 = 26.91.
				double ans = 13*hb_d*(st_d-sz_d)/100;
				
				final AnswerDialog ansDialog = new AnswerDialog(this, ans);
				// The dialog gets this activity as its listener only when a caller waits for a
				// result, so the answer can go back through onCalculated.
				if(getCallingActivity()!=null)
					ansDialog.setOnCalculatedInterface(this);
				ansDialog.setUnit(getResources().getString(R.string.activity_fick_avdvo_unit));
				ansDialog.show();
			}
			
			break;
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
		// Class.toString() gives "class " plus the full class name, so the caller's class name is
		// found inside it only when FickActivity started this screen. Any other caller gets 0.
		if(FickActivity.class.toString().contains(getCallingActivity().getClassName()))
			return R.string.activity_fick_title_short;
		
		return 0;
	}


}
