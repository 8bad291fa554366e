/*
 * Stores the highest version number seen in private preferences and returns true once for each
 * higher version passed in.
 */
package com.dalredex.normy.other;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstStartChecker {
	
	private static final String SP_NAME = "firstStartName";
	private static final String SP_KEY = "firstStartKey";
	
	public static boolean isFirstStartForVersion (Context context, int version) {
		boolean isFirstStart = false;
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		int currVer = sp.getInt(SP_KEY, 0);
		// A missing key reads as 0, so any positive version counts as new; equal or lower versions
		// change nothing.
		if (currVer < version) {
			sp.edit().putInt(SP_KEY, version).commit();
			isFirstStart = true;
		}
		return isFirstStart;
	}
}
