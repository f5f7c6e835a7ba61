/*
 * Describes one page of a document (document id, revision, page number, label, width, height) and
 * travels as a Parcel through the private Parcel constructor reached via CREATOR. toString shows
 * "Page N" built from the page number, not the label; for example, page 3 gives "Page 3".
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PageInfo implements Parcelable {

	private Long documentId;
	private Long revision;
	private int pageNumber, width, height;
	private String pageLabel;
	
	public PageInfo(Long docID, Long revision, int PageNumber, String label, int width, int height) {
		this.documentId = docID;
		this.revision = revision;
		this.pageNumber = PageNumber;
		this.pageLabel = label;
		this.width = width;
		this.height = height;
	}

	public String getPageLabel() {
		return pageLabel;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public Long getDocumentId() {
		return documentId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String formatTitle() { 
		return "Page " + pageNumber;
	}

	@Override
	public String toString() {
		return formatTitle();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these six values in this same order; the two Long fields
		// are written as primitive longs.
		dest.writeLong(documentId);
		dest.writeLong(revision);
		dest.writeInt(pageNumber);
		dest.writeString(pageLabel);
		dest.writeInt(width);
		dest.writeInt(height);
	}
	
	/**
	 * Private, so Parcels become PageInfo objects only through CREATOR.
	 */
	private PageInfo(Parcel in) {
		documentId = in.readLong();
		revision = in.readLong();
		pageNumber =in.readInt();
		pageLabel = in.readString();
		width =in.readInt();
		height = in.readInt();
	}

	public static final Parcelable.Creator<PageInfo> CREATOR = new Parcelable.Creator<PageInfo>() {

		@Override
		public PageInfo createFromParcel(Parcel source) {

			return new PageInfo(source);
		}

		@Override
		public PageInfo[] newArray(int size) {

			return new PageInfo[size];
		}

	};

}
