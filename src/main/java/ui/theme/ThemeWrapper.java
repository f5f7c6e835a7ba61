package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Small helper to consistently create a wrapped/inner context for a widget
 * based on app:attr/style + android:theme XML attributes.
 */
public class ThemeWrapper {

    private static final int[] themeAttrs = new int[] {
            android.R.attr.theme,
            R.attr.theme
    };
    private static final int[] styleAttrs = new int[] {
            R.attr.materialThemeOverlay
    };

    /**
     * Prefers android:theme and falls back to the app theme attribute only when it is unset;
     * returns 0 when neither is present.
     */
    private static int readThemeResId(Context context, AttributeSet set) {
        TypedArray a = context.obtainStyledAttributes(set, themeAttrs);
        int t = a.getResourceId(0, 0);
        int s = a.getResourceId(1, 0);
        a.recycle();
        return (t == 0) ? s : t;
    }

    private static int readStyleResId(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(set, styleAttrs, defStyleAttr, defStyleRes);
        int themeResId = a.getResourceId(0, 0);
        a.recycle();
        return themeResId;
    }

    public static Context createThemedContext(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        int styleResId = readStyleResId(context, set, defStyleAttr, defStyleRes);
        // True only when the context is already a ContextThemeWrapper built from this same style, so
        // repeated inflation does not wrap it a second time.
        boolean hasStyle = styleResId != 0 && ((context instanceof ContextThemeWrapper) && (styleResId == ((ContextThemeWrapper) context).getThemeResId()));

        if (styleResId != 0 && !hasStyle) {
            // Wrap the context if a theme is defined and it's not the same as the current one.
            Context themedContext = new ContextThemeWrapper(context, styleResId);
            // The overlay is read from the original context's attributes but applied to the
            // wrapper's theme with force=true, so its values override the style's.
            int themeResId = readThemeResId(context, set);
            // If there's a theme overlay, apply it.
            if (themeResId != 0)
                themedContext.getTheme().applyStyle(themeResId, true);
            return themedContext;
        }
        return context;
    }
}
