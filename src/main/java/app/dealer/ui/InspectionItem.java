/*
 * Immutable record of one saved inspection: id, registration number, type code and description. It
 * can be passed between Android components through a Parcel. The Parcel constructor and
 * writeToParcel read and write the four fields in the same order and types, because Parcel stores
 * values without names. CREATOR is what Android calls to rebuild instances.
 */
package app.dealer.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class InspectionItem implements Parcelable {
  private final long inspectionId;
  private final String regNumber;
  /**
   * Type code; SavedInspectionAdapter labels 1 through 9 and shows any other value as unknown.
   */
  private final int inspectionType;
  private final String description;

  public static final Parcelable.Creator<InspectionItem> CREATOR = new Parcelable.Creator<InspectionItem>() {
    @Override
    public InspectionItem createFromParcel(Parcel in) {
      return new InspectionItem(in);
    }

    @Override
    public InspectionItem[] newArray(int size) {
      return new InspectionItem[size];
    }
  };

  public InspectionItem(long inspectionId, String regNumber, int inspectionType, String description) {
    this.inspectionId = inspectionId;
    this.regNumber = regNumber;
    this.inspectionType = inspectionType;
    this.description = description;
  }

  public InspectionItem(Parcel in) {
    this.inspectionId = in.readLong();
    this.regNumber = in.readString();
    this.inspectionType = in.readInt();
    this.description = in.readString();
  }

  public long getInspectionId() {
    return inspectionId;
  }

  public int getInspectionType() {
    return inspectionType;
  }

  public String getRegNumber() {
    return regNumber;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order long, string, int, string must match the Parcel constructor exactly, or fields are
    // read into the wrong members.
    out.writeLong(inspectionId);
    out.writeString(regNumber);
    out.writeInt(inspectionType);
    out.writeString(description);
  }
}
