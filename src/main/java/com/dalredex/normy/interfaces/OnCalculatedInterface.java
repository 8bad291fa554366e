/*
 * Receives a computed answer and names its calculator by string resource id.
 */
package com.dalredex.normy.interfaces;

public interface OnCalculatedInterface {
	public void onCalculated (double ans);
	
	public int getCalcName ();
}
