/*
 * Holds three fixed integer resource identifiers as public constants for lookup elsewhere.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class ResourceIds {

public static final int firstResourceId = 2131296671;
public static final int secondResourceId = 2131297265;
public static final int thirdResourceId = 2131297453;

}
