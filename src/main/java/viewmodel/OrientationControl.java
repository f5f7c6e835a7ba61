/*
 * Lets a caller set and read an integer orientation and ask whether it is locked.
 */
package viewmodel;

public interface OrientationControl {

    void setOrientation(int orientation);

    int getOrientation();

    boolean isOrientationLocked();
}
