package app.storage;

import java.io.File;

/**
 * Provides access to a fixed set of files.
 */
public interface FileLocations {
    /**
     * Any getter may return null; the fallback in DelegatingService returns null from all six, so
     * callers must check each File.
     */
    File getFileOne();

    File getFileTwo();

    File getFileThree();

    File getFileFour();

    File getFileFive();

    File getFileSix();
}
