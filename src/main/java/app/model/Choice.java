/*
 * Pairs a display name with a URL and can be passed between Android components as a Parcel;
 * toString shows only the name. Equality, hashing and ordering all use only the name, so two
 * choices with the same name but different URLs count as duplicates in sets.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Choice implements Parcelable,Comparable{
    private final String name;
    private final String url;
    public static final Parcelable.Creator<Choice> CREATOR = new Parcelable.Creator<Choice>() {
        public Choice createFromParcel(Parcel in) {
            return new Choice(in);
        }

        public Choice[] newArray(int size) {
            return new Choice[size];
        }
    };
    public Choice(Parcel in){
        this.name=in.readString();
        this.url=in.readString();
    }
    public Choice(String name,String url){
        this.name=name;
        this.url=url;
    }

    public String getName(){
        return this.name;
    }
    public String getUrl() {
        return url;
    }
    public String toString(){
        return this.name;
    }

    @Override
    public int compareTo(Object o) {
        if(o instanceof Choice){
            Choice obj = (Choice)o;
            // The reversed comparison gives descending order by name; an argument that is not a
            // Choice compares as equal.
            return obj.getName().compareTo(getName());
        }else{
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Choice){
            Choice obj = (Choice)o;
            // URLs are ignored here, which matches hashCode because it also uses only the name.
            return (obj.getName().equals(this.getName()));
        }else{
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name then URL, which is the order the Parcel constructor reads.
        dest.writeString(this.name);
        dest.writeString(this.url);
    }
}
