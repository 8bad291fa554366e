/*
 * Parcelable named item holding a list of strings, which the loader fills straight from a resource
 * string array.
 */
package com.dalredex.normy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Pressure implements Parcelable {
	public String name = "";
	public ArrayList<String> pressures_arr = new ArrayList<String>();

	public Pressure() {}
	
	/**
	 * Shares the source's list instead of copying it, so edits through either object show in both.
	 */
	public Pressure(Pressure n) {
		this.name = n.name;
		this.pressures_arr = n.pressures_arr;
	}
	
	public Pressure (String name) {
		this.name = name;
	}

	public Pressure(Parcel in) {
		this();
		this.name = in.readString();
		this.pressures_arr = new ArrayList<String>();
		// Fills the new list with the strings writeList stored in writeToParcel.
		in.readList(this.pressures_arr, getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeList(this.pressures_arr);
	}

	public static final Parcelable.Creator<Pressure> CREATOR = new Parcelable.Creator<Pressure>() {
		public Pressure createFromParcel(Parcel source) {
			return new Pressure(source);
		}

		public Pressure[] newArray(int size) {
			return new Pressure[size];
		}
	};
}
