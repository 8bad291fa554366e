/*
 * Stand-in for HoloEverywhere's Fragment (no registry serves the library): a support-v4 Fragment
 * that hands view creation to onCreateView with the HoloEverywhere LayoutInflater.
 */
package org.holoeverywhere.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.holoeverywhere.LayoutInflater;

public class Fragment extends android.support.v4.app.Fragment {

	@Override
	public final View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView((LayoutInflater) getActivity().getLayoutInflater(), container, savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
}
