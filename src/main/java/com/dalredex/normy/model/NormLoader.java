/*
 * Builds sorted lists of norms, conversions and pressures from parallel resource arrays. A names
 * array gives one item per index, and typed arrays at the same index point to string arrays
 * holding that item's details. Each method fills its items, recycles the typed arrays and sorts by
 * name ignoring case.
 */
package com.dalredex.normy.model;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.dalredex.normy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class NormLoader {

	public static ArrayList<Norm> getNorms (Resources r) {
		// --- Reading Norms names
		String[] norms = r.getStringArray(R.array.norms);
		// --- Reading Norms pairs
		TypedArray norm_pairs = r.obtainTypedArray(R.array.norms_pairs);
		
		ArrayList<Norm> norms_arr = new ArrayList<Norm>();

		for (int i=0; i<norms.length; i++) {
			Norm n = new Norm(norms[i]);
			// A name with no matching pairs entry still yields a Norm, just with no properties.
			if (norm_pairs.length() > i) {
				// Falls back to error_arr when the entry at i holds no resource id.
				String[] strs = r.getStringArray(norm_pairs.getResourceId(i, R.array.error_arr));
				// Consecutive strings form name/value pairs: [a, b, c, d] gives (a, b) and (c, d).
				for (int j=0; j<strs.length; j+=2) {
					n.properties_arr.add(new PPair(strs[j], strs[j+1]));
				}
			} 
			norms_arr.add(n);
		}

		norm_pairs.recycle();

		Collections.sort(norms_arr, new NormComparator());
		return norms_arr;
	}

	public static ArrayList<Norm> getConvs (Resources r) {
		// --- Reading Conversions names
		String[] convs = r.getStringArray(R.array.convs);
		// --- Reading Conversions pairs
		TypedArray conv_pairs = r.obtainTypedArray(R.array.conv_pairs);
		// --- Reading Conversions vals
		TypedArray conv_vals = r.obtainTypedArray(R.array.conv_vals);
		// --- Reading Conversions tresholds
		TypedArray conv_tresholds = r.obtainTypedArray(R.array.conv_tresholds);

		ArrayList<Norm> convs_arr = new ArrayList<Norm>();

		for (int i=0; i<convs.length; i++) {
			Norm c = new Norm(convs[i]);
			if (conv_pairs.length() > i) {
				String[] strs = r.getStringArray(conv_pairs.getResourceId(i, R.array.error_arr));
				for (int j=0; j<strs.length; j+=2) {
					c.properties_arr.add(new PPair(strs[j], strs[j+1]));
				}
			} 
			// The first three value strings are multiplier and two unit labels, the first three
			// threshold strings min, max and the forSecond flag; the thresholds array uses the
			// same index i.
			if (conv_vals.length() > i) {
				String[] strs = r.getStringArray(conv_vals.getResourceId(i, R.array.error_val));
				String[] tres = r.getStringArray(conv_tresholds.getResourceId(i, R.array.error_treshold));
				c.conv = new Conv(strs[0], strs[1], strs[2], tres[0], tres[1], tres[2]);
				// A second conversion is built only when both arrays carry at least six entries.
				if (strs.length>=6 && tres.length>=6) c.conv2 = new Conv(strs[3], strs[4], strs[5], tres[3], tres[4], tres[5]);
			} 
			convs_arr.add(c);
		}

		conv_pairs.recycle();
		conv_vals.recycle();
		conv_tresholds.recycle();

		Collections.sort(convs_arr, new NormComparator());
		return convs_arr;
	}

	public static ArrayList<Pressure> getPressures (Resources r) {
		// --- Reading Pressures names
		String[] pressures = r.getStringArray(R.array.pressures_names);
		// --- Reading Pressures pairs
		TypedArray pressures_pairs = r.obtainTypedArray(R.array.pressures_pairs);

		ArrayList<Pressure> pressures_arr = new ArrayList<Pressure>();

		for (int i=0; i<pressures.length; i++) {
			Pressure p = new Pressure(pressures[i]);
			// Unlike norms and conversions, a pressure with no matching entry is dropped, so the
			// list can be shorter than the names array.
			if (pressures_pairs.length() > i) {
				String[] strs = r.getStringArray(pressures_pairs.getResourceId(i, R.array.error_arr));
				p.pressures_arr = new ArrayList<String>(Arrays.asList(strs));
				pressures_arr.add(p);
			}
		}

		pressures_pairs.recycle();

		Collections.sort(pressures_arr, new PressureComparator());
		return pressures_arr;
	}

	@SuppressLint("DefaultLocale")
	private static class NormComparator implements Comparator<Norm> {
		@Override
		public int compare(Norm n1, Norm n2) {
			// Both names are lower-cased with the default locale, making the order
			// case-insensitive.
			return n1.name.toLowerCase().compareTo(n2.name.toLowerCase());
		}
	}

	@SuppressLint("DefaultLocale")
	private static class PressureComparator implements Comparator<Pressure> {
		@Override
		public int compare(Pressure n1, Pressure n2) {
			return n1.name.toLowerCase().compareTo(n2.name.toLowerCase());
		}
	}
}
