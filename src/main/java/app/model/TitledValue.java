/*
 * Pairs a key with a display value, and the pair can be sent as a Parcel and sorted. toString
 * returns the value, equality holds when either the key or the value matches, and ordering goes by
 * key.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TitledValue implements Parcelable, Comparable<TitledValue> {

	private final String key, value;
    
	public TitledValue(String k, String v) {
		key = k;
		value = v;
	}

	/**
	 * Uses the key as the value too, so both fields hold the same string.
	 */
	public TitledValue(String k) {
		key = k;
		value = k;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object arg0) {
		if (arg0 instanceof TitledValue) {
			TitledValue c = (TitledValue) arg0;
			return c.getKey().equals(this.getKey())
					|| c.getValue().equals(this.getValue());
		}

		return super.equals(arg0);
	}

	@Override
	public int hashCode() {
		// Values are equal when either the key or the value matches, so no single field can
		// be hashed; a constant keeps equal values in the same bucket.
		return 0;
	}

	@Override
	public int compareTo(TitledValue arg0) {
		return arg0.getKey().compareTo(this.getKey());
	}
	
	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Sent as a two-element array; the Parcel constructor allocates exactly two slots so that
		// readStringArray can fill in key and value in that order.
		String [] pair= { key, value};		
	    out.writeStringArray(pair);	    
	}
	
	public static final Parcelable.Creator<TitledValue> CREATOR = new Parcelable.Creator<TitledValue>() {
		public TitledValue createFromParcel(Parcel in) {
			return new TitledValue(in);
		}
	
		public TitledValue[] newArray(int size) {
			return new TitledValue[size];
		}
	};

	public TitledValue(Parcel in) {
        String [] items = new String[2];
		in.readStringArray(items);		
		this.key = items[0];
		this.value = items [1];
	}

}
