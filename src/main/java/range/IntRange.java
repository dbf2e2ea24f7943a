/*
 * A progression with step 1 and value equality. Every empty range (first > last) equals every
 * other empty range and hashes to -1; non-empty ranges match on first and last. toString gives
 * "first..last", for example "1..0" for an empty range.
 */
package range;

public final class IntRange extends IntProgression {

    static {
        new IntRange(1, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                return this.first == intRange.first && this.last == intRange.last;
            }
            return true;
        }
        return false;
    }

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (this.first * 31) + this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
