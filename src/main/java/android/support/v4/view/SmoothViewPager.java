/*
 * Passes both constructors to ViewPager unchanged and adds no behaviour of its own, so it acts as
 * a plain pager.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the main screen.
 */
public class SmoothViewPager extends ViewPager {

	public SmoothViewPager(Context context) {
		super(context);
	}

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
