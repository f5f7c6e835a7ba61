/*
 * Holds a large, fixed set of record fields (owner, address, product details, flags, measures and
 * a checksum) and moves them between Android components as a Parcel. Every field is final and is
 * set by one of two constructors. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and that order matches neither the field declarations nor the long
 * constructor's parameter list, so a new field must be added at the same place in both Parcel
 * methods.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordDetails implements Parcelable {
	/**
	 * The string fields here do not follow the Parcel layout; notes and note are two separate
	 * fields.
	 */
	private final String recordId, code, category, ownerName, ownerAddress, street, city,region, postalCode, country,phone, status, 
	packaging, notes, source, alias, legalName, reference, brand, model, serial, warranty, barcode, batch, version, subtype, origin, group, color, size, weight, material, finish;
	private final boolean  approved, archived, featured;
	/**
	 * Boxed Doubles, but the Parcel methods write and read them as primitive doubles.
	 */
	private final Double price, height,depth;
	private final String checksum, note;
	
	/**
	 * Rebuilds the record from a Parcel; each read consumes the next value that writeToParcel
	 * wrote, so one missing or reordered read shifts every later field into the wrong member.
	 */
	public RecordDetails(Parcel in) {
		recordId = in.readString();
		code = in.readString();
		ownerName = in.readString();
		ownerAddress = in.readString();
		street  = in.readString();
		city = in.readString();
		region = in.readString();
		postalCode = in.readString();
		country = in.readString();
		phone = in.readString();
		packaging = in.readString();
		// Written as 1 or 0 by writeToParcel; any other int reads as false.
		approved = in.readInt() == 1? true:false;
		archived = in.readInt() == 1? true:false;
		notes = in.readString();
		alias = in.readString();
		legalName = in.readString();
		reference = in.readString();
		source = in.readString();
		status = in.readString();
		category = in.readString();
		brand = in.readString();
		model = in.readString();
		serial = in.readString();
		warranty = in.readString();
		barcode = in.readString();
		batch = in.readString();
		version = in.readString();
		subtype = in.readString();
		group = in.readString();
		color = in.readString();
		size = in.readString();
		weight = in.readString();
		material = in.readString();
		finish = in.readString();
		origin = in.readString();
		featured = in.readInt() == 1? true:false;
		note = in.readString();
		// Read as primitive doubles and boxed on assignment, so a restored record always has
		// non-null price, height and depth.
		price = in.readDouble();
		height = in.readDouble();
		depth = in.readDouble();
		checksum = in.readString();
	}

	/**
	 * Assigns each parameter to the field of the same name, except value, which becomes code, and
	 * arch, which becomes archived. The parameter order (for example, model and serial come after
	 * finish) differs from both the field list and the Parcel layout, so callers must follow this
	 * signature rather than the order of the getters.
	 */
	public RecordDetails(String recordId, String value, String ownerName, String ownerAddress,String street, String city, String region, String postalCode, String country, String phone, String packaging, boolean approved, boolean arch, String notes, String alias, String legalName, String reference, String source, String status, String category, String brand, String subtype, String group,  String color, String size,  String weight,  String material, String finish, String model, String serial, String warranty, String barcode,  String batch, String version,  String origin, boolean featured,  String note, Double price, Double height, Double depth, String checksum)
	{
		this.recordId = recordId;
		this.code = value;
		this.category = category;
		this.ownerName = ownerName;
		this.ownerAddress = ownerAddress;
		this.street = street;
		this.city = city;
		this.region = region;
		this.postalCode = postalCode;
		this.country = country;
		this.phone = phone;
		this.status = status;
		this.packaging = packaging;
		this.approved = approved;
		this.archived = arch;
		// note and notes are separate fields set from separate parameters, and each has its own
		// getter.
		this.note = note;
		this.source = source;
		this.alias = alias;
		this.legalName = legalName;
		this.reference = reference;
		this.brand = brand;
		this.model = model;
		this.subtype = subtype;
		this.group = group;
		this.color = color;
		this.size = size;
		this.weight = weight;
		this.material = material;
		this.finish = finish;
		this.serial = serial;
		this.warranty = warranty;
		this.barcode = barcode;
		this.batch = batch;
		this.version = version;
		this.origin = origin;
		this.featured = featured;
		this.notes = notes;
		this.price = price;
		this.height = height;
		this.depth = depth;
		this.checksum = checksum;	
	}

    public String getChecksum() {
        return checksum;
    }

    public Double getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    public String getReference() {
        return reference;
    }

    public String getSerial() {
        return serial;
    }

    public String getModel() {
        return model;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCategory() {
        return category;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getWarranty() {
        return warranty;
    }

    public String getAlias() {
        return alias;
    }

    public String getCountry() {
        return country;
    }

    public String getNotes() {
        return notes;
    }

    public String getLegalName() {
        return legalName;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getBatch() {
        return batch;
    }

    public String getWeight() {
        return weight;
    }

    public String getBarcode() {
        return barcode;
    }

    public Double getDepth() {
        return depth;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPackaging() {
        return packaging;
    }

    public String getColor() {
        return color;
    }

    public Double getHeight() {
        return height;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getBrand() {
        return brand;
    }

    public String getFinish() {
        return finish;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getGroup() {
        return group;
    }

    public String getStatus() {
        return status;
    }

    public String getRegion() {
        return region;
    }

    public boolean isArchived() {
        return archived;
    }

    public String getCode() {
        return code;
    }

    public boolean isApproved() {
        return approved;
    }

    public String getNote() {
        return note;
    }

    public String getMaterial() {
        return material;
    }

    public String getSource() {
        return source;
    }

    public String getPhone() {
        return phone;
    }

    public String getVersion() {
        return version;
    }

    @Override
	public int describeContents() {

		return 0;
	}

	/**
	 * Writes the fields in the fixed order the Parcel constructor reads them: identity and address
	 * strings, packaging, the approved and archived flags, descriptive strings, the featured flag,
	 * note, the three doubles and finally the checksum.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(recordId);
		dest.writeString(code);
		dest.writeString(ownerName);
		dest.writeString(ownerAddress);
		dest.writeString(street);
		dest.writeString(city);
		dest.writeString(region);
		dest.writeString(postalCode);
		dest.writeString(country);
		dest.writeString(phone);
		dest.writeString(packaging);
		// Flags go out as 1 or 0 ints to match the == 1 test on the reading side.
		dest.writeInt(approved ? 1 : 0);
		dest.writeInt(archived ? 1 : 0);
		dest.writeString(notes);
		dest.writeString(alias);
		dest.writeString(legalName);
		dest.writeString(reference);
		dest.writeString(source);
		dest.writeString(status);
		dest.writeString(category);
		dest.writeString(brand);
		dest.writeString(model);
		dest.writeString(serial);
    	dest.writeString(warranty);
		dest.writeString(barcode);
		dest.writeString(batch);
		dest.writeString(version);
		dest.writeString(subtype);
		dest.writeString(group);
		dest.writeString(color);
		dest.writeString(size);
        dest.writeString(weight);
		dest.writeString(material);
		dest.writeString(finish);
		dest.writeString(origin);
		dest.writeInt(featured ? 1 : 0);
        dest.writeString(note);
		// Unboxes each Double so it can be written as a primitive double.
		dest.writeDouble(price);
		dest.writeDouble(height);
		dest.writeDouble(depth);
		dest.writeString(checksum);
	}

	/**
	 * Lets Android rebuild RecordDetails objects and arrays from Parcels through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<RecordDetails> CREATOR = new Parcelable.Creator<RecordDetails>() {

		@Override
		public RecordDetails createFromParcel(Parcel source) {

			return new RecordDetails(source);
		}

		@Override
		public RecordDetails[] newArray(int size) {

			return new RecordDetails[size];
		}

	};

}
