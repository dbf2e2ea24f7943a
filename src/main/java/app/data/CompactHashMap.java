/*
 * Map that keeps entries in parallel keys, values and links arrays indexed by slot, plus a bucket
 * table whose entries hold the slot of a chain's first entry plus one. Nothing is allocated until
 * the first put, which sizes everything from the hint held in metadata; after that, the low five
 * bits of metadata give log2 of the table size and each structural change adds 32. Lookups,
 * inserts and removals walk chains through the link words with HashTableArrays, and removal moves
 * the last slot into the hole so filled slots stay contiguous. When one chain grows too long, all
 * entries move into a LinkedHashMap stored in table, and get, put, remove, containsKey,
 * containsValue and size then forward to it.
 */
package app.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CompactHashMap<K, V> extends AbstractMap<K, V> implements Serializable {
    // Returned by removeEntry when the key is not present
    public static final Object ABSENT = new Object();
    /**
     * Keys by slot; slots below elementCount are filled and the rest are null. The field is null
     * before the first put and after switching to the delegate.
     */
    @NullableDecl
    public transient Object[] keys;
    // Low 5 bits: log2 of the table size; upper bits: modification count (steps of 32)
    public transient int metadata = Math.min(Math.max(12, 1), 1073741823);
    @NullableDecl
    public transient Object[] values;
    @NullableDecl
    public transient KeySetView keySetView;
    @NullableDecl
    public transient EntrySetView entrySetView;
    @NullableDecl
    public transient ValuesView valuesView;
    // Either the hash table array or, after too many collisions, a delegate Map
    @NullableDecl
    public transient Object table;
    /**
     * Per slot: the hash bits above the mask, OR'd with the next slot of the chain plus one, where
     * 0 ends the chain.
     */
    @NullableDecl
    public transient int[] links;
    public transient int elementCount;

    /**
     * Returns the key's slot or -1. containsKey and get check for the delegate before calling
     * this, because table then holds a Map rather than a bucket array.
     */
    public int indexOf(@NullableDecl Object obj) {
        if (isUninitialized()) {
            return -1;
        }
        int hash = Hashing.smearedHash(obj);
        // With log2 size 4 the mask is 15: a hash of 0x123 starts at bucket 3, and only chain
        // entries whose stored upper bits equal 0x120 reach the equals check.
        int mask = (1 << (metadata & 0x1f)) - 1;
        int entry = HashTableArrays.readTableEntry(mask & hash, table);
        if (entry == 0) {
            return -1;
        }
        int hashSuffix = ~mask & hash;
        int prev;
        do {
            prev = entry - 1;
            int link = links[prev];
            if ((link & ~mask) == hashSuffix && base.Equality.equal(obj, keys[prev])) {
                return prev;
            }
            entry = link & mask;
        } while (entry != 0);
        return -1;
    }

    // Moves all entries into a new table with newCapacity buckets and returns the new mask
    public int resizeTable(int oldMask, int newCapacity, int targetHash, int targetIndex) {
        Object newTable = HashTableArrays.createTable(newCapacity);
        int mask = newCapacity - 1;
        // Makes the entry about to be appended the first head of its new bucket; rehashed entries
        // are pushed in front of it, so it ends its chain and its link can carry next 0, as put
        // writes it.
        if (targetIndex != 0) {
            HashTableArrays.writeTableEntry(targetHash & mask, targetIndex + 1, newTable);
        }
        Object oldTable = table;
        int[] oldLinks = links;
        for (int bucket = 0; bucket <= oldMask; bucket++) {
            int entry = HashTableArrays.readTableEntry(bucket, oldTable);
            while (entry != 0) {
                int index = entry - 1;
                int oldWord = oldLinks[index];
                // Rebuilds more hash bits than the old mask kept: the old bucket supplies the low
                // bits and the stored word the bits above them, enough to pick the new bucket.
                int hashPrefix = bucket | (~oldMask & oldWord);
                int newBucket = hashPrefix & mask;
                int head = HashTableArrays.readTableEntry(newBucket, newTable);
                HashTableArrays.writeTableEntry(newBucket, entry, newTable);
                // Pushes the entry onto the head of its new bucket; oldWord was saved first
                // because this overwrites the next pointer the old walk still needs.
                oldLinks[index] = (~mask & hashPrefix) | (head & mask);
                entry = oldWord & oldMask;
            }
        }
        table = newTable;
        // Stores log2 of the new size in the low bits and keeps the modification count; mask 63
        // gives 32 minus 26 leading zeros, 6.
        metadata = ((32 - Integer.numberOfLeadingZeros(mask)) & 0x1f) | (metadata & ~0x1f);
        return mask;
    }

    @NullableDecl
    public Object removeEntry(@NullableDecl Object key) {
        if (isUninitialized()) {
            return ABSENT;
        }
        int mask = (1 << (metadata & 0x1f)) - 1;
        // Key-only match (values passed as null); the slot is unlinked from its chain here, before
        // removeEntryAt moves the last slot into it.
        int index = HashTableArrays.removeFromTable(key, null, mask, table, links, keys, null);
        if (index == -1) {
            return ABSENT;
        }
        Object old = values[index];
        // Runs before the decrement because removeEntryAt finds the last slot through size(),
        // which must still count the removed entry.
        removeEntryAt(index, mask);
        elementCount--;
        metadata += 32;
        return old;
    }

    @Override
    @NullableDecl
    public V put(@NullableDecl K key, @NullableDecl V value) {
        if (isUninitialized()) {
            if (!isUninitialized()) {
                throw new IllegalStateException("Arrays already allocated");
            }
            int metadata = this.metadata;
            // Sizing from the hint: metadata 12 gives 13, whose highest bit 8 is below 13, so 16
            // buckets and log2 size 4, while the three arrays get 12 slots.
            int buckets = Math.max(metadata + 1, 2);
            int needed = Integer.highestOneBit(buckets);
            if (buckets > (int) (1.0 * needed)) {
                needed <<= 1;
                if (needed <= 0) {
                    needed = 1073741824;
                }
            }
            needed = Math.max(4, needed);
            Object newTable = HashTableArrays.createTable(needed);
            this.table = newTable;
            int upperBits = metadata & ~0x1f;
            this.metadata = upperBits | ((32 - Integer.numberOfLeadingZeros(needed - 1)) & 0x1f);
            // These use the local copy of the hint, not the field just rewritten with the log2
            // size.
            this.links = new int[metadata];
            this.keys = new Object[metadata];
            this.values = new Object[metadata];
        }

        Map<K, V> delegateMap = getDelegateMap();
        if (delegateMap != null) return delegateMap.put(key, value);

        Object[] localValues = this.values;
        Object[] localKeys = this.keys;
        int[] localLinks = this.links;
        // localSize is both the count after this insert and the new entry's slot plus one.
        int localSize = elementCount + 1;
        int hash = Hashing.smearedHash(key);

        int metadata = this.metadata;
        int mask = (1 << (metadata & 0x1f)) - 1;
        int hashPrefix = hash & mask;
        int tableEntry = HashTableArrays.readTableEntry(hashPrefix, this.table);

        if (tableEntry == 0) { // Bucket empty
            // Keeps the count at most mask, so 15 entries fit in 16 buckets and the 16th grows the
            // table to tableSize(15) = 64.
            if (localSize <= mask) { // Table not full
                HashTableArrays.writeTableEntry(hashPrefix, localSize, this.table);
            } else {
                // elementCount is the new slot's index, which lets resizeTable place that slot as
                // its bucket's head in the new table.
                mask = resizeTable(mask, HashTableArrays.tableSize(mask), hash, elementCount);
            }
        } else {
            int hashSuffix = ~mask & hash;
            int bucketLength = 0;
            int current;
            int bucketSuffix;
            while (true) {
                current = tableEntry - 1;

                int entry = localLinks[current];
                bucketSuffix = entry & ~mask;
                // Same key found: only the value is replaced and the old one returned; the count
                // and the modification count stay unchanged.
                if (bucketSuffix == hashSuffix && base.Equality.equal(key, localKeys[current])) {
                    Object oldValue = localValues[current];
                    localValues[current] = value;
                    return (V) oldValue;
                }
                int nextBucket = entry & mask;
                tableEntry = nextBucket;
                // bucketLength counts the entries walked, and when the loop ends, current is the
                // chain's last slot.
                bucketLength++;
                if (nextBucket == 0) break;
            }

            // Too many collisions in one bucket: switch to a LinkedHashMap delegate
            if (bucketLength >= 9) {
                // Capacity is the current bucket count with load factor 1.0; entries are copied in
                // slot order, which must happen before the arrays are dropped below.
                Map<K, V> map =
                        new LinkedHashMap(
                                1 << (this.metadata & 0x1f), 1.0F);

                int i = isEmpty() ? -1 : 0;
                while (i >= 0) {
                    map.put((K) this.keys[i], (V) this.values[i]);
                    i++;
                    if (i >= elementCount) {
                        i = -1;
                    }
                }

                table = map;
                links = null;
                keys = null;
                values = null;

                this.metadata += 32;
                return map.put(key, value);
            }

            if (localSize <= mask) {
                localLinks[current] = (mask & localSize) | bucketSuffix;
            } else {
                mask = resizeTable(mask, HashTableArrays.tableSize(mask), hash, elementCount);
            }
        }
        int localLinksLength = localLinks.length;
        int newLength;
        // Arrays grow by half, rounded up to odd and capped at 1073741823: length 12 becomes 12 +
        // 6 = 18, then 19.
        if (localSize > localLinksLength
                && (newLength =
                Math.min(
                        1073741823,
                        (localLinksLength
                                + Math.max(1, localLinksLength >>> 1))
                                | 1))
                != localLinksLength) {
            links = Arrays.copyOf(localLinks, newLength);
            keys = Arrays.copyOf(localKeys, newLength);
            values = Arrays.copyOf(localValues, newLength);
        }
        // Writes the new slot's link with its upper hash bits under the possibly grown mask and
        // next 0, since the entry ends its chain.
        links[elementCount] = ~mask & hash;
        keys[elementCount] = key;
        values[elementCount] = value;
        elementCount = localSize;
        this.metadata += 32;
        return null;
    }

    @NullableDecl
    public Map<K, V> getDelegateMap() {
        // table also holds the delegate, so any Map there means delegate mode.
        return table instanceof Map ? (Map<K, V>) table : null;
    }

    @Override
    public void clear() {
        if (isUninitialized()) {
            return;
        }
        metadata += 32;
        Map<K, V> map = getDelegateMap();
        if (map != null) {
            // size() is read before map.clear(), so the old entry count, at least 3, becomes the
            // sizing hint; a null table returns the map to the unallocated state.
            metadata = Math.min(Math.max(size(), 3), 1073741823);
            map.clear();
            table = null;
        } else {
            Arrays.fill(keys, 0, elementCount, null);
            Arrays.fill(values, 0, elementCount, null);
            Object tab = table;
            if (tab instanceof byte[]) {
                Arrays.fill((byte[]) tab, (byte) 0);
            } else if (tab instanceof short[]) {
                Arrays.fill((short[]) tab, (short) 0);
            } else {
                Arrays.fill((int[]) tab, 0);
            }
            Arrays.fill(links, 0, elementCount, 0);
        }
        elementCount = 0;
    }

    // Fills the slot at i with the last entry and relinks that entry's bucket chain
    public void removeEntryAt(int i, int mask) {
        int last = size() - 1;

        if (i < last) {
            Object lastKey = keys[i] = keys[last];
            values[i] = values[last];
            keys[last] = null;
            values[last] = null;
            links[i] = links[last];
            links[last] = 0;
            int hashNew = Hashing.smearedHash(lastKey) & mask;
            int head = HashTableArrays.readTableEntry(hashNew, table);

            // References are slot plus one: removing slot 2 of five entries moves slot 4 into 2,
            // so the value 5 that pointed to it becomes 3.
            int target = last + 1;
            if (head == target) {
                HashTableArrays.writeTableEntry(hashNew, i + 1, table);
            } else {
                int prev, next;
                do {
                    prev = head - 1;
                    next = links[prev];
                    head = next & mask;
                } while (head != target);
                links[prev] = (~mask & next) | ((i + 1) & mask);
            }
        } else {
            keys[i] = null;
            values[i] = null;
            links[i] = 0;
        }
    }

    public boolean isUninitialized() {
        return table == null;
    }

    @Override
    public boolean containsKey(@NullableDecl Object obj) {
        Map<K, V> map = getDelegateMap();
        if (map != null) {
            return map.containsKey(obj);
        } else {
            return indexOf(obj) != -1;
        }
    }

    @Override
    public boolean containsValue(@NullableDecl Object value) {
        Map<K, V> delegate = getDelegateMap();
        if (delegate == null) {
            for (int i = 0; i < elementCount; i++) {
                if (base.Equality.equal(value, values[i])) {
                    return true;
                }
            }
            return false;
        } else {
            return delegate.containsValue(value);
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        EntrySetView view = entrySetView;
        return (Set<Map.Entry<K, V>>) (Set) (view != null ? view : (entrySetView = new EntrySetView(this)));
    }

    @Override
    public V get(@NullableDecl Object key) {
        Map<K, V> map = getDelegateMap();
        if (map != null) {
            return map.get(key);
        } else {
            int i = indexOf(key);
            return i == -1 ? null : (V) values[i];
        }
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Set<K> keySet() {
        KeySetView view = keySetView;
        return view != null ? view : (keySetView = new KeySetView(this));
    }

    @Override
    @NullableDecl
    public V remove(@NullableDecl Object key) {
        Map<K, V> map = getDelegateMap();
        if (map != null) {
            return map.remove(key);
        } else {
            Object removed = removeEntry(key);
            return removed == ABSENT ? null : (V) removed;
        }
    }

    @Override
    public int size() {
        Map<K, V> delegate = getDelegateMap();
        return delegate != null ? delegate.size() : elementCount;
    }

    @Override
    public Collection<V> values() {
        ValuesView view = valuesView;
        return view != null ? view : (valuesView = new ValuesView(this));
    }

    // Every field is transient, so the size and then each key and value are written here.
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeInt(size());
        for (Map.Entry<K, V> entry : entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeObject(entry.getValue());
        }
    }

    // The size read back is the sizing hint for the first put, as the field initializer does not
    // run on deserialization.
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        int count = stream.readInt();
        // Count 100 gives 101, then 128 buckets and 100-slot arrays on the first put; count 0
        // gives hint 1 and no put, so the map stays unallocated.
        metadata = Math.min(Math.max(count, 1), 1073741823);
        for (int i = 0; i < count; i++) {
            put((K) stream.readObject(), (V) stream.readObject());
        }
    }
}
