package melreza;

import java.io.Serializable;

import runtime.NullChecks;

/**
 * Immutable holder. Either element may be null.
 */
public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        // Elements are compared with null-tolerant equality, so (null, x) equals (null, x).
        if (!NullChecks.areEqual(this.first, pair.first)) {
            return false;
        }
        return NullChecks.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        int iHashCode;
        A a = this.first;
        int iHashCode2 = 0;
        if (a == null) {
            iHashCode = 0;
        } else {
            iHashCode = a.hashCode();
        }
        // The hash is hash(first) * 31 + hash(second), with null counting as 0. For example,
        // hashes 1 and 2 give 33.
        int i = iHashCode * 31;
        B b = this.second;
        if (b != null) {
            iHashCode2 = b.hashCode();
        }
        return i + iHashCode2;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
