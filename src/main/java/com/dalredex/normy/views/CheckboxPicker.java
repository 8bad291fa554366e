/*
 * Two-option selector made of two ImageCheckbox views that works in gender, race or LDL-unit mode.
 * XML flags choose the mode, the option labels and the pair of codes that clicks map to. The first
 * box always maps to the mode's first code and the second box to the other. setValue is the single
 * path that stores the code, updates both checked states and notifies an optional listener when
 * the code changes.
 */
package com.dalredex.normy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalredex.normy.R;

public class CheckboxPicker extends RelativeLayout {

	ImageCheckbox checked1 = null;
	ImageCheckbox checked2 = null;
	
	/**
	 * TYPE_ codes name the mode, and the other codes are the values returned by getValue and
	 * passed to listeners. All values must stay distinct, because setValue picks the box from the
	 * value alone.
	 */
	public static final int TYPE_GENDER = 31100;
	public static final int GENDER_WOMAN = 31001;
	public static final int GENDER_MAN = 31002;
	
	public static final int TYPE_RACE = 31200;
	public static final int RACE_AFROAM = 31010;
	public static final int RACE_OTHER = 31020;
	
	public static final int TYPE_LDL_UNIT = 31300;
	public static final int UNIT_MMOL = 31312;
	public static final int UNIT_MG = 31313;
	
	/**
	 * These are the gender-mode defaults. The constructor without attributes never calls setValue,
	 * so neither box shows as checked until a caller sets one.
	 */
	int checkboxType = TYPE_GENDER;
	int checkboxValue = GENDER_WOMAN;
	
	OnCheckChanged occ = null;
	
	public CheckboxPicker(Context context) {
		super(context);
		setUI(context);
	}
	
	public CheckboxPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUI(context);
		setAttrs(context, attrs);
	}
	
	public CheckboxPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUI(context);
		setAttrs(context, attrs);
	}
	
	private void setAttrs (Context context, AttributeSet attrs) {
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CheckboxPicker);
		
		// Index 1 is the race flag and index 2 is the unit flag. If both are true, the unit mode
		// wins because it is tested first.
		boolean isRace = arr.getBoolean(1, false);
		boolean isUnit = arr.getBoolean(2, false);
		
		if (isUnit) {
			checked1.setText(getResources().getString(R.string.activity_ldl_mmol));
			checked2.setText(getResources().getString(R.string.activity_ldl_mg));
			// Null drawables hide both images, so only the text labels show in race and unit
			// modes.
			checked1.setDrawables(null, null);
			checked2.setDrawables(null, null);
			
			checkboxType = TYPE_LDL_UNIT;
			checkboxValue = UNIT_MMOL;
		}
		else if (isRace) {
			checked1.setText(getResources().getString(R.string.activity_egfr_rasa_afr));
			checked2.setText(getResources().getString(R.string.activity_egfr_rasa_oth));
			checked1.setDrawables(null, null);
			checked2.setDrawables(null, null);
			
			checkboxType = TYPE_RACE;
			// Race mode starts on the second option, while unit mode starts on the first.
			checkboxValue = RACE_OTHER;
		}
		else {
			checked1.setText(getResources().getString(R.string.activity_egfr_plec_k));
			checked2.setText(getResources().getString(R.string.activity_egfr_plec_m));
			checked1.setDrawables(getResources().getDrawable(R.drawable.female), null);
			checked2.setDrawables(null, getResources().getDrawable(R.drawable.male));
		}
		
		// At construction no listener is set yet, so this call only syncs the checked states to
		// the default value.
		setValue(checkboxValue);
	    arr.recycle();
	}
	
	private void setUI (Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.checkboxpicker_layout, this);
		checked1 = (ImageCheckbox)view.findViewById(R.id.checkbox_first);
		checked2 = (ImageCheckbox)view.findViewById(R.id.checkbox_second);
		
		checked1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode decides which code the first box means. Gender mode is the fallback for
				// any other type.
				if (checkboxType==TYPE_RACE) setValue(RACE_AFROAM);
				else if (checkboxType == TYPE_LDL_UNIT) setValue(UNIT_MMOL);
				else setValue(GENDER_WOMAN);
			}
	    });
		checked2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkboxType==TYPE_RACE) setValue(RACE_OTHER);
				else if (checkboxType == TYPE_LDL_UNIT) setValue(UNIT_MG);
				else setValue(GENDER_MAN);
			}
	    });
		
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(llp);
	}
	
	public void setValue (int value) {
		// The old value is compared before it is overwritten. Clicking the box that is already
		// selected redraws it but does not notify.
		boolean notifyInterface = value != checkboxValue;
		// Any value outside the three first-option codes, including unknown numbers, checks the
		// second box and is still stored.
		if (value == GENDER_WOMAN || value == RACE_AFROAM || value == UNIT_MMOL) {
			checkboxValue = value;
			checked1.setChecked(true);
			checked2.setChecked(false);
		}
		else {
			checkboxValue = value;
			checked2.setChecked(true);
			checked1.setChecked(false);
		}
		
		if (occ != null && notifyInterface) occ.onCheckChanged(value);
	}
	
	public int getValue () {
		return checkboxValue;
	}
	
	public interface OnCheckChanged {
		public void onCheckChanged (int value);
	}
	
	/**
	 * Registering a listener does not report the current value. Only later changes reach it.
	 */
	public void setOnCheckChanged (OnCheckChanged occ) {
		this.occ = occ;
	}
}
