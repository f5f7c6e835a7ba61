/*
 * Holds one category with its ordered list of Badge items and passes between Android components as
 * a Parcelable. writeToParcel writes the title, key, image name, the item count and each Badge,
 * and the private Parcel constructor reads them back in that same order. getBadge finds an item by
 * its title, matchesVehicle reports whether such an item exists, and compareTo orders categories
 * by title.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

/**
 * One mech/elec category of the mech plist: its title, key, menu image and items (Badge or
 * DropdownField). Categories sort by title.
 */
public class DamageItem2 implements Parcelable, Comparable<DamageItem2> {
    private final String title;
    private final String key;
    private final String imageName;
    /**
     * The caller's list is kept as passed and getOptions hands out this same reference, so changes
     * made through either are seen here.
     */
    private final LinkedList<Badge> options;

    public static final Parcelable.Creator<DamageItem2> CREATOR = new Parcelable.Creator<DamageItem2>() {
        public DamageItem2 createFromParcel(Parcel in) {
            return new DamageItem2(in);
        }

        public DamageItem2[] newArray(int size) {
            return new DamageItem2[size];
        }
    };

    public DamageItem2(String title, String key, String imageName, LinkedList<Badge> options) {
        this.title = title;
        this.key = key;
        this.imageName = imageName;
        this.options = options;
    }

    private DamageItem2(Parcel in) {
        title = in.readString();
        key = in.readString();
        imageName = in.readString();
        options = new LinkedList<>();
        // This count must match the size writeToParcel wrote, or every later read goes out of
        // step.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Badge's class loader lets each Badge be recreated when it is unparcelled.
            options.add(in.readParcelable(Badge.class.getClassLoader()));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getImageName() {
        return imageName;
    }

    public LinkedList<Badge> getOptions() {
        return options;
    }

    /**
     * The item whose key (its title) is the given one, or null.
     */
    public Badge getBadge(String itemKey) {
        for (Badge option : options) {
            // The first item with a matching title is returned; with duplicate titles, the later
            // items are never found.
            if (option.getTitle().equals(itemKey)) return option;
        }
        return null;
    }

    public boolean matchesVehicle(String itemKey) {
        return getBadge(itemKey) != null;
    }

    @Override
    public int compareTo(DamageItem2 other) {
        // The comparison is case-sensitive, so for example "Zeta" sorts before "alpha".
        return title.compareTo(other.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(key);
        dest.writeString(imageName);
        dest.writeInt(options.size());
        for (Badge option : options) {
            dest.writeParcelable(option, flags);
        }
    }
}
