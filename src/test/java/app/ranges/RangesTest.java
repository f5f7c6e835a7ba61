/*
 * Checks the clamping helpers and integer progressions in RangesKt against Kotlin's range classes,
 * including empty and overflowing bounds.
 */
package app.ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.ranges.IntProgression;

import org.junit.Test;

public class RangesTest {
    /**
     * Collects a progression's values into a list so whole sequences can be compared with
     * assertEquals.
     */
    private static List<Integer> values(Iterable<Integer> progression) {
        List<Integer> values = new ArrayList<>();
        progression.forEach(values::add);
        return values;
    }

    @Test
    public void coerceClampsAndRejectsEmptyBounds() {
        assertEquals(3, RangesKt.coerceIn(5, 0, 3));
        assertEquals(0, RangesKt.coerceAtLeast(-2, 0));
        assertEquals(4, RangesKt.coerceAtMost(9, 4));
        assertEquals(0.5f, RangesKt.coerceIn(0.2f, 0.5f, 1f), 0f);
        // A minimum of 3 above a maximum of 0 is rejected rather than clamped.
        assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(1, 3, 0));
    }

    @Test
    public void progressionsIterateTheirValues() {
        assertEquals(Arrays.asList(3, 2, 1), values(RangesKt.downTo(3, 1)));
        assertEquals(Arrays.asList(0, 1, 2), values(RangesKt.until(0, 3)));
        // From 1 to 4 by step 2 yields 1 and 3; the end is not included because 3 + 2 passes it.
        assertEquals(Arrays.asList(1, 3), values(new IntProgression(1, 4, 2)));
        // until(0, 3) is printed as the closed range 0..2.
        assertEquals("0..2", RangesKt.until(0, 3).toString());
        // downTo with a start below its end is empty, not reversed.
        assertEquals(0, values(RangesKt.downTo(1, 3)).size());
        assertEquals(IntRange.COMPANION.getEmpty(), RangesKt.until(3, 3));
        // An end of Integer.MIN_VALUE, where end − 1 would overflow, still yields the empty range.
        assertEquals(IntRange.COMPANION.getEmpty(), RangesKt.until(5, Integer.MIN_VALUE));
    }
}
