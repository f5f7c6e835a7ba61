/*
 * Represents a keyed, labelled entry with a value, hint and enabled flag that can change, plus a
 * string item list, a string-to-string attribute map and a count. writeToParcel writes key, label,
 * value, hint, the enabled byte, the item list, then the attribute count followed by each key and
 * value. The Parcel constructor reads them back in that order. The count field is not written to
 * the parcel, so it is 0 after a round trip. The item list is created on demand, so getItems and
 * the size getters work even when no list was set.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tile implements Parcelable{
    private final String key;
    private final String label;
    private String value;
    private Map<String,String> attributes;
    private ArrayList<String> items;
    private String hint;
    private int count;
    private boolean enabled;
    public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>() {
        public Tile createFromParcel(Parcel in) {
            return new Tile(in);
        }

        public Tile[] newArray(int size) {
            return new Tile[size];
        }
    };
    public Tile(Parcel in){
        this.key= in.readString();
        this.label=in.readString();
        this.value= in.readString();
        this.hint=in.readString();
        // Any nonzero byte reads as enabled, matching the 1 or 0 that writeToParcel writes.
        this.enabled=in.readByte()!=0x00;
        // items is null at this point because the field has no initializer, and readStringList
        // fills a list that already exists.
        if(this.items==null){
            this.items=new ArrayList<>();
        }
        in.readStringList(this.items);
        // The count is written as 0 when the map is null, so a tile sent with no map arrives with
        // an empty map rather than null.
        int size = in.readInt();
        // HashMap keeps no order, so the rebuilt map may iterate in a different order from the
        // sender's map.
        this.attributes=new HashMap<>();
        for(int i=0;i<size;i++){
            String k = in.readString();
            String v = in.readString();
            this.attributes.put(k,v);
        }
    }
    /**
     * Stores the given map itself, which may be null; getAttributeCount and writeToParcel both
     * allow for a null map.
     */
    public Tile(String key,String label,String value,String hint,Map<String,String> attributes,boolean enabled){
        this.key=key;
        this.label=label;
        this.hint=hint;
        this.value=value;
        this.attributes=attributes;
        this.enabled=enabled;
    }

    /**
     * Starts with an empty attribute map, while items stay null until getItems or setItems is
     * called.
     */
    public Tile(String key,String label,String value,String hint,boolean enabled){
        this.key=key;
        this.label=label;
        this.hint=hint;
        this.value=value;
        this.enabled=enabled;
        this.attributes=new HashMap<>();
    }
    public void setHint(String hint) {
        this.hint=hint;
    }

    public void setCount(int count) {
        this.count=count;
    }

    public String getValue(){
        return this.value;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Creates an empty list on the first call and keeps it, so later additions to the returned
     * list are stored in the tile.
     */
    public ArrayList<String> getItems() {
        if(this.items==null){
            this.items= new ArrayList<>();
        }
        return this.items;
    }

    public Map<String,String> getAttributes() {
        return this.attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel(){
        return this.label;
    }
    public int getItemCount(){
        return this.getItems().size();
    }

    public int getAttributeCount() {
        return attributes == null ? 0 : attributes.size();
    }

    public String getHint(){
        return this.hint;
    }
    public int getCount(){
        return this.count;
    }

    /**
     * Adds the list items and the attribute entries; for example, 2 items and 3 attributes give 5.
     * The separate count field is not included.
     */
    public int getTotalSize(){
        return getItemCount()+getAttributeCount();
    }


    public boolean isEnabled() {
        return this.enabled;
    }

    public void setValue(String value) {
        this.value=value;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public String toString(){
        // An unset item list prints as "null" through String.valueOf; the attributes and count are
        // left out of this text.
        return this.key+" "+this.label+" "+this.value+" "+this.hint+" "+this.enabled+" "+ String.valueOf(this.items);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setEnabled(boolean enabled) {
        this.enabled=enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.hint);
        dest.writeByte((byte)(enabled ? 1 : 0));
        dest.writeStringList(this.items);
        // Writes the count first and then the key and value pairs, so the reader knows how many
        // pairs to read.
        dest.writeInt(this.attributes == null ? 0 : this.attributes.size());
        if(this.attributes!=null) {
            for (Map.Entry<String, String> entry : this.attributes.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }
}
