/*
 * Represents a contact with key, first and last name, code and region, and travels between Android
 * components as a Parcel. Ordering uses the key, while equality holds when either key or code
 * matches.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable, Comparable {
	String key, lastName, firstName, code, region;

	public Contact(String key, String firstName, String lastName, String code,
			String region) {
		this.key = key;
		this.firstName = firstName;
		this.lastName = lastName;
		this.code = code;
		this.region = region;
	}

	public String getRegion() {
		return region;
	}

	public String getCode() {
		return code;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return firstName + " " + lastName;
	}

	@Override
	public int compareTo(Object arg0) {
		if (arg0 instanceof Contact)
			return ((Contact) arg0).getKey().compareTo(this.getKey());
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(key);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(code);
		dest.writeString(region);
	}

	public Contact(Parcel in) {
		key = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		code = in.readString();
		region = in.readString();
	}

	public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
		public Contact createFromParcel(Parcel in) {
			return new Contact(in);
		}

		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};

	@Override
	public boolean equals(Object arg0) {
		if (arg0 instanceof Contact) {
			Contact c = (Contact) arg0;
			return c.getKey().equals(this.getKey())
					|| c.getCode().equals(this.getCode());
		}

		return super.equals(arg0);
	}

	@Override
	public int hashCode() {
		// Contacts are equal when either the key or the code matches, so no single field can
		// be hashed; a constant keeps equal contacts in the same bucket.
		return 0;
	}

};
