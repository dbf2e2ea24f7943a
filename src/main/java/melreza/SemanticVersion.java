/*
 * Fixed version 1.8.21, kept both as separate components and as one packed int. Equality, hashing
 * and ordering all use the packed code.
 */
package melreza;

import kotlin.jvm.internal.Intrinsics;

import range.IntRange;

public final class SemanticVersion implements Comparable {
    public static final SemanticVersion CURRENT = new SemanticVersion();
    public final int major = 1;
    public final int minor = 8;
    public final int packedCode;
    public final int patch = 21;

    public SemanticVersion() {
        // Each component must be at most 255, the upper bound of 0..255, so each fits its own
        // 8-bit slot of the packed code.
        boolean majorInRange = 1 <= new IntRange(0, 255).last;
        if (!(majorInRange && 8 <= new IntRange(0, 255).last && 21 <= new IntRange(0, 255).last)) {
            throw new IllegalArgumentException("Version components are out of range: 1.8.21");
        }
        // Puts major in bits 16 and up, minor in bits 8–15 and patch in bits 0–7: 65536 + 2048 +
        // 21 = 67605.
        this.packedCode = (1 << 16) + (8 << 8) + (21 << 0);
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public final boolean equals(Object obj) {
        SemanticVersion semanticVersion;
        if (this == obj) {
            return true;
        }
        if (obj instanceof SemanticVersion) {
            semanticVersion = (SemanticVersion) obj;
        } else {
            semanticVersion = null;
        }
        if (semanticVersion == null) {
            return false;
        }
        return this.packedCode == semanticVersion.packedCode;
    }

    @Override
    public final int hashCode() {
        return this.packedCode;
    }

    @Override
    public final int compareTo(Object obj) {
        SemanticVersion other = (SemanticVersion) obj;
        Intrinsics.checkNotNullParameter(other, "other");
        // Subtraction gives the order; for example, 1.8.21 minus 1.8.20 gives 1. Packed codes are
        // at most 16777215, so the difference cannot overflow.
        return this.packedCode - other.packedCode;
    }
}
