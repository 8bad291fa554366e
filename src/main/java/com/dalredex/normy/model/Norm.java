/*
 * Parcelable named item with an ordered list of name/value pairs and up to two conversions, which
 * stay null when absent.
 */
package com.dalredex.normy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Norm implements Parcelable {
	public String name = "";
	public ArrayList<PPair> properties_arr = new ArrayList<PPair>();
	public Conv conv = null;
	public Conv conv2 = null;

	public Norm() {}
	
	/**
	 * Copies references only: the new Norm shares the same list and Conv objects, so changes to
	 * them show in both.
	 */
	public Norm(Norm n) {
		this.name = n.name;
		this.properties_arr = n.properties_arr;
		this.conv = n.conv;
		this.conv2 = n.conv2;
	}
	
	public Norm (String name) {
		this.name = name;
	}

	public Norm(Parcel in) {
		this();
		this.name = in.readString();
		this.properties_arr = new ArrayList<PPair>();
		in.readList(this.properties_arr, getClass().getClassLoader());
		// readParcelable returns null where writeParcelable wrote null, so a Norm without
		// conversions survives the round trip.
		this.conv = in.readParcelable(Conv.class.getClassLoader());
		this.conv2 = in.readParcelable(Conv.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeList(this.properties_arr);
		dest.writeParcelable(this.conv, flags);
		dest.writeParcelable(this.conv2, flags);
	}

	public static final Parcelable.Creator<Norm> CREATOR = new Parcelable.Creator<Norm>() {
		public Norm createFromParcel(Parcel source) {
			return new Norm(source);
		}

		public Norm[] newArray(int size) {
			return new Norm[size];
		}
	};
}
