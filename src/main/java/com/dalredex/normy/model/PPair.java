/*
 * Parcelable name/value string pair, one property row of a norm or conversion.
 */
package com.dalredex.normy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PPair implements Parcelable {
	public String name = "";
	public String value = "";

	public PPair() {}
	
	public PPair (String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Reads name then value, the order writeToParcel writes them.
	 */
	public PPair(Parcel in) {
		this();
		this.name = in.readString();
		this.value = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.value);
	}

	public static final Parcelable.Creator<PPair> CREATOR = new Parcelable.Creator<PPair>() {
		public PPair createFromParcel(Parcel source) {
			return new PPair(source);
		}

		public PPair[] newArray(int size) {
			return new PPair[size];
		}
	};
}
