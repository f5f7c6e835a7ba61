/*
 * Checks that concat joins arrays end to end, also with no arrays at all, and that contains
 * compares with equals, finds a null element and answers false for a null array.
 */
package arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrayUtilsTest {
    @Test
    public void concatJoinsArraysInOrder() {
        assertArrayEquals(new String[]{"a", "b", "c"}, ArrayUtils.concat(new String[]{"a", "b"}, new String[]{"c"}));
        String[] none = ArrayUtils.<String>concat();
        assertEquals(0, none.length);
    }

    @Test
    public void containsMatchesEqualValuesAndNull() {
        assertTrue(ArrayUtils.contains(new String[]{"a", null}, null));
        // A distinct String instance, so the match shows equals is used, not identity.
        assertTrue(ArrayUtils.contains(new String[]{"a"}, new String("a")));
        assertFalse(ArrayUtils.contains(new String[]{"a"}, "b"));
        assertFalse(ArrayUtils.contains(null, "a"));
    }
}
