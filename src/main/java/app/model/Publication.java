/*
 * Describes a publication by key, title, subtitle and URL, can be passed between Android
 * components as a Parcel, and toString shows its title. Equality and hashing use the title, while
 * ordering uses the key. As a result, two publications can be unequal yet sort as equal, or equal
 * yet sort apart.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Publication implements Parcelable, Comparable<Publication> {
    private final String title;
    private final String key;
    private final String subtitle;
    private final String url;
    public static final Parcelable.Creator<Publication> CREATOR = new Parcelable.Creator<Publication>() {
        public Publication createFromParcel(Parcel in) {
            return new Publication(in);
        }

        public Publication[] newArray(int size) {
            return new Publication[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them: key, title, subtitle, url. The public
     * constructor takes its parameters in this same order.
     */
    public Publication(Parcel in){
        this.key=in.readString();
        this.title=in.readString();
        this.subtitle=in.readString();
        this.url=in.readString();
    }

    public Publication(String key,String title,String subtitle,String url){
        this.key=key;
        this.title=title;
        this.subtitle=subtitle;
        this.url=url;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }
    public String getKey(){
        return this.key;
    }
    public String toString(){
        return this.title;
    }

    public boolean equals(Object o) {
        if(o instanceof Publication){
            Publication obj = (Publication)o;
            // Equal titles make two publications equal regardless of their key, subtitle or URL,
            // which matches hashCode.
            return (obj.getTitle().equals(this.getTitle()));
        }else{
            return super.equals(o);
        }
    }

    public int hashCode() {
        return this.title != null ? this.title.hashCode() : 0;
    }

    public int compareTo(Publication o){
        // Comparing the argument's key to this key gives descending key order; for example, "b"
        // sorts before "a".
        return o.getKey().compareTo(getKey());
    }

    public String getUrl() {
        return url;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.url);
    }
}
