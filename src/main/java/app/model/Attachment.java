/*
 * Holds one attachment's name, thumbnail path, URL, hidden flag and tags, and lets Android pass it
 * between components as a Parcel; the Parcel constructor reads the fields back in exactly the
 * order writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment  implements Parcelable {
	private final String url, thumbnail, name;
	private final String[] tags;
	private final boolean hidden;

	public Attachment(String name, String thumb, boolean hidden, String url, String[] tags) {
		this.name = name;
		this.thumbnail = thumb;
		this.hidden = hidden;
		this.url = url;
		this.tags = tags;
	}

	public Attachment(Parcel in) {
		name = in.readString();
		thumbnail = in.readString();
		url  = in.readString();
		hidden  = in.readByte() != 0;
		// The array must be sized before readStringArray fills it, so the tag count written just
		// before the tags is read first to allocate it.
		tags = new String[in.readInt()];
		in.readStringArray(tags);
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it show in this object.
	 */
	public String[] getTags() {
		return tags;
	}

	public String getThumbnailPath() {
		return thumbnail;
	}

	public boolean isHidden() {
		return hidden;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(thumbnail);
		dest.writeString(url);
		dest.writeByte((byte) (hidden ? 1 : 0));
		dest.writeInt(tags.length);
		dest.writeStringArray(tags);		
	}
	
	public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {

		@Override
		public Attachment createFromParcel(Parcel source) {
			return new Attachment(source);
		}

		@Override
		public Attachment[] newArray(int size) {
			return new Attachment[size];
		}

	};

}
