/*
 * Builds a centred strip with a shadow background that holds one clickable image.
 * Login.isNoli(context) chooses which drawable is shown when the view is built. It is checked
 * again on every click to decide whether the started SilActivity gets an extra. Both constructors
 * share the same setup, so XML and code creation behave the same.
 */
package com.dalredex.normy.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.dalredex.normy.Login;
import com.dalredex.normy.R;
import com.dalredex.normy.SilActivity;

public class BottomAd extends LinearLayout {

	public BottomAd(Context context) {
		super(context);
		setUI(context);
	}
	
	public BottomAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUI(context);
	}
	
	private void setUI (final Context context) {
		int marginMedium = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
		int marginMin = context.getResources().getDimensionPixelSize(R.dimen.padding_min);
		
		this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(R.drawable.shadow);
		
		// The strip wraps its width and fills its parent's height. The image uses the same sizing
		// with adjusted bounds, so it scales to the strip's height.
		LinearLayout.LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(llp);
		
		final ImageView ad = new ImageView(context);
		LinearLayout.LayoutParams llp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		ad.setLayoutParams(llp2);
		ad.setAdjustViewBounds(true);
		ad.setScaleType(ScaleType.CENTER_INSIDE);
		ad.setPadding(marginMedium, marginMin, marginMedium, marginMin);
		// The image is fixed here at construction, but the click handler re-reads isNoli each
		// time. If that state changes later, the extra can disagree with the image.
		ad.setImageResource(Login.isNoli(context) ? R.drawable.noliprel : R.drawable.prestarium);
		ad.setBackgroundResource(R.drawable.ad_background_selector);
		ad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(context, SilActivity.class);
				if (Login.isNoli(context)) {
					// The extra is keyed by SilActivity's simple class name and its value is only
					// ever true. When isNoli is false, no extra is added at all.
					i.putExtra(SilActivity.class.getSimpleName(), true);
				}
				context.startActivity(i);
			}
		});
		this.addView(ad);
	}
}
