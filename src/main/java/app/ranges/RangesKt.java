/*
 * Public entry points that forward each clamping and range-building call to the package-private
 * RangesUtilsKt, so callers outside the package reach those helpers through this class. The int
 * and float overloads keep the semantics of the methods they call, including the
 * IllegalArgumentException for an inverted clamp range.
 */
package app.ranges;

import kotlin.ranges.IntProgression;

public final class RangesKt extends RangesUtilsKt {
    public static float coerceAtLeast(float value, float minimumValue) {
        return RangesUtilsKt.coerceAtLeast(value, minimumValue);
    }

    public static int coerceAtLeast(int value, int minimumValue) {
        return RangesUtilsKt.coerceAtLeast(value, minimumValue);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return RangesUtilsKt.coerceAtMost(value, maximumValue);
    }

    public static float coerceIn(float value, float minimumValue, float maximumValue) {
        return RangesUtilsKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangesUtilsKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static IntProgression downTo(int from, int to) {
        return RangesUtilsKt.downTo(from, to);
    }

    /**
     * Returns a half-open range; the Integer.MIN_VALUE case yields the shared empty range.
     */
    public static IntRange until(int from, int to) {
        return RangesUtilsKt.until(from, to);
    }
}
