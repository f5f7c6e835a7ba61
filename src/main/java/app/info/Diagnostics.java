package app.info;

import app.util2.Version;

public final class Diagnostics {

    /**
     * Returns the version string, or null if the version class is not available.
     */
    public static String describe() {
        // A missing Version class at runtime surfaces as NoClassDefFoundError; catching it turns
        // that into a null result instead of a crash.
        try {
            return Version.CURRENT.toString();
        } catch (NoClassDefFoundError noLibrary) {
            return null;
        }
    }
}
