/*
 * Inflates activity_help as the whole screen; the text comes from the layout alone, and nothing is
 * read from the starting intent.
 */
package com.dalredex.normy.dialogs;

import android.os.Bundle;

import com.dalredex.normy.R;

import org.holoeverywhere.app.Activity;

/**
 * Shows the help text, opened on the first start of each version.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The help text shown is the help_text string, as SponsorHelpTest checks through
		// activity_help_text.
		setContentView(R.layout.activity_help);
	}
}
