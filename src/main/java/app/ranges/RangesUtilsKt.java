/*
 * Static helpers that clamp ints and floats to bounds and that build descending progressions and
 * half-open ranges. The coerceIn methods check for an inverted range before clamping and throw
 * IllegalArgumentException if they find one.
 */
package app.ranges;

import kotlin.ranges.IntProgression;

class RangesUtilsKt extends RangesBase {
    public static int coerceAtLeast(int coerceAtLeast, int minimumValue) {
        return coerceAtLeast < minimumValue ? minimumValue : coerceAtLeast;
    }

    public static float coerceAtLeast(float coerceAtLeast, float minimumValue) {
        return coerceAtLeast < minimumValue ? minimumValue : coerceAtLeast;
    }

    public static int coerceAtMost(int coerceAtMost, int maximumValue) {
        return coerceAtMost > maximumValue ? maximumValue : coerceAtMost;
    }

    public static float coerceIn(float coerceIn, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        }
        // coerceIn(15f, 0f, 10f) returns 10f and coerceIn(-3f, 0f, 10f) returns 0f; a NaN value
        // fails both comparisons and comes back unchanged.
        return coerceIn < minimumValue ? minimumValue : coerceIn > maximumValue ? maximumValue : coerceIn;
    }

    public static IntProgression downTo(int from, int to) {
        // Steps by -1, so downTo(5, 2) yields 5, 4, 3, 2 and downTo(2, 5) is empty.
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static int coerceIn(int coerceIn, int minimumValue, int maximumValue) {
        if (minimumValue <= maximumValue) {
            return coerceIn < minimumValue ? minimumValue : coerceIn > maximumValue ? maximumValue : coerceIn;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
    }

    public static IntRange until(int from, int to) {
        // Here to - 1 would wrap to Integer.MAX_VALUE, so the shared empty range is returned
        // instead.
        if (to <= Integer.MIN_VALUE) {
            return IntRange.COMPANION.getEmpty();
        }
        // Excludes to: until(0, 3) is 0..2 and until(3, 3) is the empty range 3..2.
        return new IntRange(from, to - 1);
    }
}
