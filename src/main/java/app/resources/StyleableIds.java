/*
 * Collects small int constants used as attribute values and indexes, plus fixed arrays of
 * attribute identifiers that other code can pass around or index into.
 */
package app.resources;

/**
 * Styleable attribute arrays and attribute indexes.
 */
public final class StyleableIds {

public static final int firstAttrValue = 0;
public static final int secondAttrValue = 1;
public static final int thirdAttrValue = 2;

/**
 * These are zero-based positions, so secondAttrIndex, being 1, selects the second element of a
 * two-entry array such as fifthAttrIds.
 */
public static final int firstAttrIndex = 0;
public static final int secondAttrIndex = 1;

public static final int[] fifthAttrIds = {16842755, 16842961};

public static final int[] sixthAttrIds = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

public static final int[] seventhAttrIds = {16843173, 16844052};

public static final int[] firstAttrIds = {16843173, 16843551, 16844359, 2130903098, 2130903618};

public static final int[] secondAttrIds = {2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519};

public static final int[] thirdAttrIds = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903511, 2130903520, 2130903521, 2130903522, 2130904212};

public static final int[] fourthAttrIds = {16842755, 16842960, 16842961};

}
