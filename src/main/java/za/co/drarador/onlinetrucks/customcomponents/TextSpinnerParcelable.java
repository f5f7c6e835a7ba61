/*
 * A searchable text spinner for Parcelable items whose only addition is reading its title from the
 * textSpinnerParcelableAttrs styleable in XML.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;

import za.co.drarador.onlinetrucks.dealersonline.R;

import app.dealer.ui.SearchableEditText;

public class TextSpinnerParcelable<T extends Parcelable> extends SearchableEditText<T> {
    public TextSpinnerParcelable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.textSpinnerParcelableAttrs, 0, 0);
        try {
            // Index 0 is the styleable's first attribute, and an omitted attribute yields null;
            // the finally block recycles the array even if reading throws.
            title = attributes.getString(0);
        } finally {
            attributes.recycle();
        }
    }
}
