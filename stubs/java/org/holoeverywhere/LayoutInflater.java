/*
 * Stand-in for HoloEverywhere's LayoutInflater (no registry serves the library): only what this
 * app calls. It hands on to the platform inflater and resolves short tags like the platform's.
 */
package org.holoeverywhere;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LayoutInflater extends android.view.LayoutInflater {

	public LayoutInflater(android.view.LayoutInflater original, Context newContext) {
		super(original, newContext);
	}

	public View inflate(int resource) {
		return inflate(resource, null);
	}

	@Override
	public android.view.LayoutInflater cloneInContext(Context newContext) {
		return new LayoutInflater(this, newContext);
	}

	@Override
	protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
		try {
			// Short tags resolve to platform android.widget classes, unlike HoloEverywhere, which
			// maps them to its own widgets.
			return createView(name, "android.widget.", attrs);
		} catch (ClassNotFoundException e) {
			return super.onCreateView(name, attrs);
		}
	}
}
