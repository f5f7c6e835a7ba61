/*
 * Iterates an arithmetic sequence of ints from first to last by step, yielding last as the final
 * element. For example (0, 4, 2) yields 0, 2, 4, while (3, 1, 1) is empty from the start.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int end;
    private boolean hasRemaining;
    private int next;
    private final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean z = false;
        // The sequence has elements when first does not overshoot last in the direction of step.
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        }
        this.hasRemaining = z;
        this.next = this.hasRemaining ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Stopping relies on last being reachable from first in whole steps, because only value ==
        // end marks the final element.
        if (value == this.end) {
            if (this.hasRemaining) {
                this.hasRemaining = false;
            } else {
                // Reached when empty or exhausted, since next then sits at end with hasRemaining
                // false.
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
