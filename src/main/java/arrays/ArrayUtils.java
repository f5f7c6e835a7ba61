/*
 * Generic array helpers: concatenation that keeps the runtime element type of the first array, and
 * a membership test that treats null as a value.
 */
package arrays;

import com.bumptech.glide.util.Util;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils {

    /**
     * For example, {a, b} and {c} give a length of 3; copyOf yields {a, b, null}, then c is copied
     * in at offset 2. With no arguments, reflection takes the element type from the varargs
     * array's class.
     */
    public static <T> T[] concat(T[]... arrays) {
        if (arrays.length == 0) {
            return (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        }

        int length = 0;
        for (int i = 0; i < arrays.length; i++) {
            length += arrays[i].length;
        }

        Object[] concatenated = Arrays.copyOf(arrays[0], length);
        int offset = arrays[0].length;
        for (int i = 1; i < arrays.length; i++) {
            T[] current = arrays[i];
            System.arraycopy(current, 0, concatenated, offset, current.length);
            offset += current.length;
        }
        return (T[]) concatenated;
    }

    public static <T> boolean contains(T[] values, T value) {
        // A null array is treated as empty, so the result is false.
        int length = values != null ? values.length : 0;
        int index = -1;
        for (int i = 0; i < length; i++) {
            // The scan stops at the first index Util.bothNullOrEqual accepts.
            if (Util.bothNullOrEqual(values[i], value)) {
                index = i;
                break;
            }
        }
        return index >= 0;
    }
}
