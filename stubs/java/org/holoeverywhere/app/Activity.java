/*
 * Stand-in for HoloEverywhere's Activity (no registry serves the library): only what this app
 * calls, handing on to support-v4's FragmentActivity and the platform's action bar.
 */
package org.holoeverywhere.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

import org.holoeverywhere.LayoutInflater;

public class Activity extends FragmentActivity {

	private LayoutInflater inflater;

	/**
	 * Returns the platform action bar, unlike HoloEverywhere, whose action bar is its own type.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		if (inflater == null)
			inflater = new LayoutInflater((android.view.LayoutInflater) super.getSystemService(LAYOUT_INFLATER_SERVICE), this);
		return inflater;
	}

	@Override
	public Object getSystemService(String name) {
		return LAYOUT_INFLATER_SERVICE.equals(name) ? getLayoutInflater() : super.getSystemService(name);
	}
}
