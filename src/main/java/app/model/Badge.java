/*
 * Carries a title, subtitle and type that can cross Android component boundaries as a Parcel and
 * can be sorted by title. Parcel writing and reading must keep the same order: title, subtitle,
 * type.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Badge implements Parcelable,Comparable{
    protected final String title;
    protected final String type;
    protected final String subtitle;
    public static final Parcelable.Creator<Badge> CREATOR = new Parcelable.Creator<Badge>() {
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
    /**
     * Reads fields in the order writeToParcel wrote them; reordering either side would silently
     * swap values.
     */
    public Badge(Parcel in){
        this.title =in.readString();
        this.subtitle=in.readString();
        this.type=in.readString();
    }
    public Badge(String title,String subtitle){
        this.title=title;
        this.subtitle=subtitle;
        // Public construction fixes the type to "default"; other types come only through the
        // protected constructor or from a parcel.
        this.type="default";
    }
    protected Badge(String title,String subtitle,String type){
        this.title=title;
        this.subtitle=subtitle;
        this.type=type;
    }

    @Override
    public int compareTo(Object o) {
        if(o instanceof Badge){
            Badge obj = (Badge)o;
            // Compares the other title against this one, so sorting gives descending title order;
            // for example, "B" sorts before "A". An argument that is not a Badge compares as
            // equal.
            return obj.getTitle().compareTo(getTitle());
        }else{
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle(){
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.type);
    }
}
