/*
 * Two-value holder with final fields and null-tolerant value equality. equals compares both
 * components with Intrinsics.areEqual, hashCode computes 31 × first + second with null counting as
 * 0, and toString prints "(first, second)".
 */
package melreza;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof ignores type arguments, so pairs declared with different types are equal when
        // they hold equal values.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        int firstHash;
        A first = this.first;
        int secondHash = 0;
        if (first == null) {
            firstHash = 0;
        } else {
            firstHash = first.hashCode();
        }
        // For example, a first hash of 2 and a second hash of 5 give 2*31 + 5 = 67; int arithmetic
        // wraps on overflow.
        int scaledFirstHash = firstHash * 31;
        B second = this.second;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return scaledFirstHash + secondHash;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
