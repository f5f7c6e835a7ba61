/*
 * Holds three integer constants, each assigned once in a static initializer.
 */
package app.res;

public final class ResourceIds {

    public static final int ENTRY_LAYOUT_ID;
    public static final int ICON_ID;
    public static final int STYLE_ID;

    static {
        ENTRY_LAYOUT_ID = 2130903098;
        ICON_ID = 2130903618;
        STYLE_ID = 2130903854;
    }
}
