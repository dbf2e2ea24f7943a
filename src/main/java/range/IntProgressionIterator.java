/*
 * Walks a progression by adding step until the current value equals end, which relies on
 * IntProgression making end exactly reachable from first. After end is returned, hasMore becomes
 * false, and one more nextInt throws NoSuchElementException.
 */
package range;

import app.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int end;
    public boolean hasMore;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        if (step > 0) {
            this.hasMore = first <= last;
        } else {
            this.hasMore = first >= last;
        }
        // For an empty progression, next is set to last, so the first nextInt throws at once.
        this.next = !this.hasMore ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
