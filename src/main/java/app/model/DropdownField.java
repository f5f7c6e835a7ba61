/*
 * A Badge subtype built with the type string "dropdown" that carries an ordered list of Choice
 * items. Its Parcel form is the Badge part first, then an item count, then each Choice; the Parcel
 * constructor reads them back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class DropdownField extends Badge  {
	private final LinkedList<Choice> items;

	public DropdownField(String title, String subtitle, LinkedList<Choice> items) {
		super(title,subtitle, "dropdown");
		this.items = items;
	}

	public DropdownField(Parcel in){
        super(in);
        int size = in.readInt();
        items = new LinkedList<>();
        Choice c;
        for(int i=0;i<size;i++)
        {
            c = in.readParcelable(Choice.class.getClassLoader());
            items.add(c);
        }

	}

	@Override
	public int compareTo(Object arg0) {
		// Compares the other field's title to this one's, giving descending title order; other
		// types compare as 0.
		if(arg0 instanceof DropdownField)
		{
			DropdownField b = (DropdownField)arg0;
			return b.getTitle().compareTo(this.getTitle());			
		}
		else
			return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public LinkedList<Choice> getItems() {
        return items;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Badge writes its own fields first, because the Parcel constructor calls super(in) before
        // it reads the count.
        super.writeToParcel(dest,flags);
        dest.writeInt(items.size());
        for(int i=0;i<items.size();i++)
            dest.writeParcelable(items.get(i),flags);
	};

	public static final Parcelable.Creator<DropdownField> CREATOR = new Creator<DropdownField>() {
        @Override
        public DropdownField createFromParcel(Parcel source) {
            return new DropdownField(source);
        }

        @Override
        public DropdownField[] newArray(int size) {
            return new DropdownField[size];
        }
	};
}
