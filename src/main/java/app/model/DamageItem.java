/*
 * Describes one damage entry as a description plus an active flag, and writes both to a Parcel so
 * DamageReport can carry its items between components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DamageItem  implements Parcelable {

	private final String description;
	private final boolean active;
	

	public DamageItem(String desc, boolean active)
	{
		this.description = desc;
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public String getDescription(){
		return description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof DamageItem) {			
			DamageItem de = (DamageItem) other;
			Boolean same = de.description == this.description;
			return same;
		} else 
			return super.equals(other);
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {	
		out.writeString(description);
		// The flag goes out as an int, 1 or 0, and the Parcel constructor treats only 1 as true.
		out.writeInt(active ? 1: 0);
	}

	public static final Parcelable.Creator<DamageItem> CREATOR = new Parcelable.Creator<DamageItem>() {
		public DamageItem createFromParcel(Parcel in) {
			return new DamageItem(in);
		}
	
		public DamageItem[] newArray(int size) {
			return new DamageItem[size];
		}
	};

	/**
	 * Reads the description, then the flag, matching the order of writeToParcel.
	 */
	public DamageItem(Parcel in) {
		this.description = in.readString();
		this.active = in.readInt() == 1? true: false;
	}
}
