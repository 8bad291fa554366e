/*
 * Parcelable record of one unit conversion: a multiplier, two unit labels, a min/max range and a
 * flag, built from numbers or from resource strings.
 */
package com.dalredex.normy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Conv implements Parcelable {
	public double mod = 1.0;
	public String u1 = "";
	public String u2 = "";
	/**
	 * Both bounds default to -1.0 when unset or unparsable.
	 */
	public double min = -1.0;
	public double max = -1.0;
	public boolean forSecond = false;
	
	public Conv () {}
	
	public Conv (double mod, String u1, String u2, double min, double max, boolean forSecond) {
		this.mod = mod;
		this.u1 = u1;
		this.u2 = u2;
		this.min = min;
		this.max = max;
		this.forSecond = forSecond;
	}
	
	/**
	 * A string that fails to parse, null included, keeps the field default; forSecond is true only
	 * for a number above zero, so "1" gives true and "0" or "abc" false.
	 */
	public Conv (String mod, String u1, String u2, String min, String max, String forSecond) {
		try {
			this.mod = Double.parseDouble(mod);
		} catch (Exception e) {}
		this.u1 = u1;
		this.u2 = u2;
		try {
			this.min = Double.parseDouble(min);
		} catch (Exception e) {}
		try {
			this.max = Double.parseDouble(max);
		} catch (Exception e) {}
		try {
			this.forSecond = Double.parseDouble(forSecond) > 0.0;
		} catch (Exception e) {}
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them; changing one side needs the same
	 * change on the other.
	 */
	public Conv(Parcel in) {
		this();
		this.mod = in.readDouble();
		this.u1 = in.readString();
		this.u2 = in.readString();
		this.min = in.readDouble();
		this.max = in.readDouble();
		this.forSecond = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.mod);
		dest.writeString(this.u1);
		dest.writeString(this.u2);
		dest.writeDouble(this.min);
		dest.writeDouble(this.max);
		dest.writeByte((byte) (this.forSecond ? 1 : 0));
	}

	public static final Parcelable.Creator<Conv> CREATOR = new Parcelable.Creator<Conv>() {
		public Conv createFromParcel(Parcel source) {
			return new Conv(source);
		}

		public Conv[] newArray(int size) {
			return new Conv[size];
		}
	};
}
