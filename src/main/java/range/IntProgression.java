/*
 * Describes an arithmetic sequence that starts at first and moves by a nonzero step. last is
 * stored as the final value actually reached, not as the requested end, so the iterator can stop
 * on an exact match. Step 0 and Integer.MIN_VALUE are rejected. iterator() passes first, last and
 * step to IntProgressionIterator.
 */
package range;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step != Integer.MIN_VALUE) {
            this.first = start;
            // move the end onto the last value reachable from start with this step
            if (step > 0) {
                if (start < end) {
                    int endMod = end % step;
                    if (endMod < 0) {
                        endMod += step;
                    }
                    int startMod = start % step;
                    if (startMod < 0) {
                        startMod += step;
                    }
                    int diff = (endMod - startMod) % step;
                    if (diff < 0) {
                        diff += step;
                    }
                    end -= diff;
                }
            } else if (step < 0) {
                // Example: start 10, end 1, step -4 gives absStep 4, startMod 2, endMod 1 and diff
                // 1, so last becomes 2 and the values are 10, 6, 2.
                if (start > end) {
                    int absStep = -step;
                    int startMod = start % absStep;
                    if (startMod < 0) {
                        startMod += absStep;
                    }
                    int endMod = end % absStep;
                    if (endMod < 0) {
                        endMod += absStep;
                    }
                    int diff = (startMod - endMod) % absStep;
                    if (diff < 0) {
                        diff += absStep;
                    }
                    end += diff;
                }
            } else {
                throw new IllegalArgumentException("Step is zero.");
            }
            this.last = end;
            this.step = step;
        } else {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
