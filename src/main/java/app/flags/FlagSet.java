package app.flags;

import core.ObjectList;
import java.util.Comparator;
import java.util.Iterator;

public class FlagSet implements Iterable<FlagKey>, Comparator<FlagKey>, Comparable<FlagSet> {

    protected long mask;

    protected final ObjectList<FlagKey> keys = new ObjectList<FlagKey>();

    protected boolean sorted = true;

    private final void addMask(long v) {
        mask = mask | v;
    }

    public final void sortIfNeeded() {
        if (!sorted) {
            keys.sort(this);
            sorted = true;
        }
    }

    public int computeHash() {
        int p = 1;
        // Keys are sorted first, so the order in which they were added does not change the hash.
        long hash = mask + 71L;
        sortIfNeeded();
        for (int c = 0, n = keys.size; c < n; c++) {
            long k = (mask * keys.get(c).hashCode());
            p = p * 7;
            // The factor runs through powers of 7 kept to 16 bits: 7, 49, 343, and so on.
            p = p & 0xffff;
            hash += k * p;
        }
        // Folds the 64-bit sum into an int by xor-ing its high and low halves.
        return (int) (hash >> 32 ^ hash);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FlagSet)) return false;
        if (obj == this) return true;
        return sameAs((FlagSet) obj, true);
    }

    @Override
    public final int compare(FlagKey a, FlagKey b) {
        return Long.compare(a.mask, b.mask);
    }

    @Override
    public int compareTo(FlagSet a) {
        if (a == this) return 0;
        else {
            if (mask != a.mask) {
                // Sets are ordered by mask first. Keys are compared one by one only when the masks
                // are equal.
                return mask >= a.mask ? 1 : -1;
            }
            else {
                sortIfNeeded();
                a.sortIfNeeded();
                int result;
                for (int i = 0; i < keys.size; i++) {
                    result = keys.get(i).compareTo(a.keys.get(i));
                    if (result != 0) return result < 0 ? -1 : result > 0 ? 1 : 0;
                }
            }
        }
        return 0;
    }

    @Override
    public int hashCode() {
        return computeHash();
    }

    @Override
    public final Iterator<FlagKey> iterator() {
        return keys.iterator();
    }

    public final boolean hasMask(long key) {
        // A zero key always gives false. Otherwise every bit of key must be present in mask.
        return (key != 0L) && ((mask & (key)) == key);
    }

    protected int indexOfMask(long k) {
        // The bit test skips the linear scan when the bits are absent. A match still needs an
        // exactly equal mask.
        if (hasMask(k)) {
            for (int c = 0; c < keys.size; c++) {
                if (keys.get(c).mask == k) return c;
            }
        }
        return -1;
    }

    public final boolean sameAs(FlagSet a, boolean deep) {
        if (a == this) return true;
        else if (a == null || this.mask != a.mask) return false;
        else if (!deep) return true;
        else {
            sortIfNeeded();
            a.sortIfNeeded();
            for (int i = 0; i < keys.size; i++) {
                if (!keys.get(i).sameHash(a.keys.get(i))) return false;
            }
        }
        return true;
    }

    public final void add(FlagKey a) {
        int index = indexOfMask(a.mask);
        if (index < 0) {
            addMask(a.mask);
            keys.add(a);
            sorted = false;
        }
        else {
            // A key with the same mask replaces the stored one, so the set holds at most one key
            // per mask.
            keys.set(index, a);
        }
        // Sorting after every add keeps the keys ordered for hashing and comparison.
        sortIfNeeded();
    }
}
