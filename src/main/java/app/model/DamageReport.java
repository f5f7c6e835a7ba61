/*
 * Groups a report id, summary text, recon count, a set of DamageItem entries and an optional
 * string map of attributes. addDamage grows the report in place, and getDamageNames lists the
 * descriptions of active items only. The report travels as a Parcel: items go out as a list and
 * come back as a HashSet, and attributes go out as a count followed by key-value pairs.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DamageReport implements Parcelable {
	private final Set<DamageItem> damages;
	private String summary;
	private int  reconCount;
	private final String reportId;	
	private Map<String,String> attributes;
	

	public DamageReport(String id, String desc, int recon, Set<DamageItem> damages, Map<String,String> attr) {
		this.reportId = id;
		this.summary = desc;
		this.reconCount = recon;
		this.damages = damages;
		this.attributes = attr;
	}

	public DamageReport(String id, String desc, int recon,
			Set<DamageItem> damages) {
		this.reportId = id;
		this.summary = desc;
		this.reconCount = recon;
		this.damages = damages;
		this.attributes = null;
	}
	
	/**
	 * Items whose active flag is false are left out; duplicate descriptions collapse into one
	 * because the result is a set.
	 */
	public Set<String> getDamageNames() {
		Set<String> names = new HashSet<String>();
		for (DamageItem d : damages)
			if (d.isActive())
				names.add(d.getDescription());
		return names;
	}

	public Set<DamageItem> getDamages() {
		return damages;
	}

	public String getSummary() {
		return summary;
	}
	
	public Map<String, String> getAttributes() {
		return attributes;
	}

	public String getReportId() {
		return reportId;
	}

	public int getReconCount() {
		return reconCount;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}


	/**
	 * Adds recon to the count, appends damStr to the summary after a space, and records damString
	 * as a new active item. Example: with summary "dent" and count 2, addDamage(1, "scratch",
	 * "rear") gives summary "dent scratch", count 3 and an active item "rear". When the summary is
	 * null, it becomes damStr itself.
	 */
	public void addDamage(int recon,String damStr, String damString) {

		this.reconCount += recon;
		if(this.summary != null && !damStr.isEmpty())
			this.summary += " " + damStr; 
		else
			this.summary = damStr;
            damages.add(new DamageItem(damString, true));


	}
	
	@Override
	public String toString() {
		return "Desc:" + this.summary + " recon " + this.reconCount + " damages: " + this.damages.toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this .reportId);
		out.writeString(this.summary);
		out.writeInt(reconCount);
		out.writeList(new ArrayList<DamageItem>(damages));
		// A null map is written as size 0, so the reader gets back an empty map rather than null.
		out.writeInt(attributes == null? 0: attributes.size());
		if(attributes != null)
			for(Map.Entry<String, String> e: attributes.entrySet())
			{
				out.writeString(e.getKey());
				out.writeString(e.getValue());
			}
	}

	public static final Parcelable.Creator<DamageReport> CREATOR = new Parcelable.Creator<DamageReport>() {
		@Override
		public DamageReport createFromParcel(Parcel in) {
			return new DamageReport(in);
		}
	
		@Override
		public DamageReport[] newArray(int size) {
			return new DamageReport[size];
		}
	};

	public DamageReport(Parcel in) {
		this.reportId = in.readString();
		this.summary = in.readString();
		this.reconCount =in.readInt();		
		ArrayList<DamageItem> items = new ArrayList<DamageItem>();
		in.readList(items, DamageItem.class.getClassLoader());
		this.damages = new HashSet<DamageItem>();
		this.damages.addAll(items);
		this.attributes = new HashMap<String, String>();
		int attrSize = in.readInt();
		for(int i = 0; i < attrSize; i++)
		{
			String key = in.readString();
			String value = in.readString();
			this.attributes.put(key, value);
		}
	}


}
