/*
 * Closed int range with step 1, built on Kotlin's IntProgression, which supplies the first and
 * last bounds. A range whose first is greater than its last is empty. Equality and hashing treat
 * all empty ranges as one value. A single shared empty instance (1..0) is exposed through
 * emptyRange and the companion's getEmpty.
 */
package app.ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    public static final Companion COMPANION = new Companion(null);
    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final IntRange emptyRange() {
        return EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds, so 1..0 equals 5..2; otherwise
            // both bounds must match.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int c = getFirst();
                IntRange intRange = (IntRange) other;
                if (!(c == intRange.getFirst() && getLast() == intRange.getLast())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, so the hash agrees with equals for empty ranges.
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 this gives 2*31+5 = 67.
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public Integer lastValue() {
        return Integer.valueOf(getLast());
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public Integer firstValue() {
        return Integer.valueOf(getFirst());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final IntRange getEmpty() {
            return IntRange.emptyRange();
        }
    }

    @Override
    public String toString() {
        // Prints for example 2..5, or 1..0 for the shared empty range.
        return getFirst() + ".." + getLast();
    }
}
