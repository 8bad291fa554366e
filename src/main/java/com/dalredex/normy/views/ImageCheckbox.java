/*
 * A checkable row made of an optional left image, a text and an optional right image. The checked
 * flag is exposed through the state_checked drawable state, so state-aware drawables in the layout
 * can redraw. setChecked calls refreshDrawableState, which makes the framework call
 * onCreateDrawableState again. That method reserves one extra slot and merges state_checked into
 * it when the row is checked.
 */
package com.dalredex.normy.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalredex.normy.R;

public class ImageCheckbox extends LinearLayout implements Checkable {

	boolean isChecked = false;
	
	ImageView left = null;
	ImageView right = null;
	TextView text = null;
	
	/**
	 * This is the single state merged into the drawable state while the row is checked.
	 */
	private static final int[] CheckedStateSet = {
		android.R.attr.state_checked,
    };
	
	public ImageCheckbox(Context context) {
		super(context);
		setUI(context);
	}
	
	public ImageCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUI(context);
	}
	
	private void setUI (Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.imagecheckbox_layout, this);
		left = (ImageView)view.findViewById(R.id.imagecheckbox_image_left);
		right = (ImageView)view.findViewById(R.id.imagecheckbox_image_right);
		text = (TextView)view.findViewById(R.id.imagecheckbox_text);
	}

	public void setText (String text) {
		// Null leaves the current text in place instead of clearing it.
		if (text != null) this.text.setText(text);
	}
	
	public void setDrawables (Drawable left, Drawable right) {
		// A null drawable also sets GONE, so a missing image takes no space. A non-null one makes
		// that side visible again.
		this.left.setImageDrawable(left);
		if (left != null) this.left.setVisibility(View.VISIBLE);
		else this.left.setVisibility(View.GONE);
		
		this.right.setImageDrawable(right);
		if (right != null) this.right.setVisibility(View.VISIBLE);
		else this.right.setVisibility(View.GONE);
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		isChecked = checked;
		// Without this call, drawables would keep showing the previous state until something else
		// refreshed them.
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!isChecked);
	}
	
	@Override 
	protected int[] onCreateDrawableState( int extraSpace ) {
		
		// The extra slot makes room for state_checked. mergeDrawableStates writes into this array
		// and needs that free space.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1 );
		if( isChecked() ) mergeDrawableStates(drawableState, CheckedStateSet);
		
		return drawableState;
	}
}
