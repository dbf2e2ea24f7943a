/*
 * Static helpers that store bucket heads in the narrowest array type that fits and walk chains
 * kept in a parallel links array, as CompactHashMap uses them. A bucket value is a slot plus one,
 * so 0 means empty. Each link word keeps the hash bits above the mask and the next slot plus one
 * below it. The singleton also acts as a Mapper that casts its argument to byte[].
 */
package app.data;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final public class HashTableArrays implements functions.Mapper {
    public final static HashTableArrays INSTANCE = new HashTableArrays();

    @Override
    public Object apply(Object value) {
        return (byte[]) value;
    }

    // New table size when growing a table with the given mask
    public static int tableSize(int mask) {
        // Small tables grow fourfold and larger ones double: mask 15 gives 64 buckets, mask 63
        // gives 128.
        return (mask + 1) * (mask < 32 ? 4 : 2);
    }

    // Unlinks the matching entry from its bucket chain and returns its index, or -1 if absent
    public static int removeFromTable(@NullableDecl Object key, @NullableDecl Object value, int mask, Object table, int[] links, Object[] keys, @NullableDecl Object[] values) {
        int hash = Hashing.smearedHash(key);
        int tableIndex = hash & mask;
        int next = readTableEntry(tableIndex, table);
        if (next == 0) {
            return -1;
        } else {
            int hashPrefix = hash & ~mask;
            int lastIndex = -1;
            while (true) {
                int index = next - 1;
                int link = links[index];
                if ((link & ~mask) == hashPrefix && base.Equality.equal(key, keys[index])
                        && (values == null || base.Equality.equal(value, values[index]))) {
                    int newNext = link & mask;
                    if (lastIndex == -1) {
                        // The removed entry was the bucket head, so the bucket now starts at its
                        // successor, or 0 if there is none.
                        writeTableEntry(tableIndex, newNext, table);
                    } else {
                        // Repoints the predecessor past the removed entry while keeping the
                        // predecessor's own upper hash bits.
                        links[lastIndex] = newNext & mask | links[lastIndex] & ~mask;
                    }
                    return index;
                }
                next = link & mask;
                if (next == 0) {
                    return -1;
                }
                lastIndex = index;
            }
        }
    }
    public static int readTableEntry(int index, Object table) {
        if (table instanceof byte[]) {
            // Read unsigned: with at most 256 buckets the map keeps at most 255 entries, so a slot
            // plus one fits in a byte.
            return ((byte[]) table)[index] & 255;
        } else if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xffff;
        } else {
            return ((int[]) table)[index];
        }
    }
    public static Object createTable(int buckets) {
        if (buckets >= 2 && buckets <= 1073741824 && Integer.highestOneBit(buckets) == buckets) {
            // The bucket count picks the width: up to 256 uses byte, up to 65536 short, otherwise
            // int; for example, 512 buckets gives short[512].
            return buckets <= 256 ? new byte[buckets] : (buckets <= 65536 ? new short[buckets] : new int[buckets]);
        } else {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
    }

    public static void writeTableEntry(int index, int entry, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }

    }
}
