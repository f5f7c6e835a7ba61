/*
 * A searchable text spinner for String items that takes its title from the textSpinnerStringAttrs
 * styleable.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import za.co.drarador.onlinetrucks.dealersonline.R;

import app.dealer.ui.SearchableEditText;

public class TextSpinnerString extends SearchableEditText<String> {
    public TextSpinnerString(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.textSpinnerStringAttrs, 0, 0);
        try {
            // getString returns null when the XML omits the attribute; the finally block recycles
            // the TypedArray either way.
            title = attributes.getString(0);
        } finally {
            attributes.recycle();
        }
    }
}
