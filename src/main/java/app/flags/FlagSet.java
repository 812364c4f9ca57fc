/*
 * Keeps FlagKeys together with the OR of their masks, sorted by mask so that equality, ordering
 * and hashing can walk two sets position by position. add replaces a key whose exact mask is
 * already present, or appends the key, ORs in its mask and re-sorts. Sets order first by combined
 * mask as a signed long, then key by key. sameAs with deep false compares only the combined masks.
 */
package app.flags;

import com.badlogic.gdx.utils.Array;
import java.util.Comparator;
import java.util.Iterator;

public class FlagSet implements Iterable<FlagKey>, Comparator<FlagKey>, Comparable<FlagSet> {

    protected long mask;

    protected final Array<FlagKey> keys = new Array<FlagKey>();

    protected boolean sorted = true;

    private final void addMask(long bits) {
        mask = mask | bits;
    }

    public final void sortIfNeeded() {
        if (!sorted) {
            keys.sort(this);
            sorted = true;
        }
    }

    public int computeHash() {
        int factor = 1;
        long hash = mask + 71L;
        sortIfNeeded();
        for (int c = 0, n = keys.size; c < n; c++) {
            // Each key adds mask times its hash times a factor stepping 7, 49, 343, 2401 and
            // onward, cut to its low 16 bits; sorting first makes the sum independent of insertion
            // order.
            long term = (mask * keys.get(c).hashCode());
            factor = factor * 7;
            factor = factor & 0xffff;
            hash += term * factor;
        }
        // Folds the 64-bit sum into an int by XORing its high half into its low half.
        return (int) (hash >> 32 ^ hash);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FlagSet)) return false;
        if (obj == this) return true;
        return sameAs((FlagSet) obj, true);
    }

    @Override
    public final int compare(FlagKey first, FlagKey second) {
        return Long.compare(first.mask, second.mask);
    }

    @Override
    public int compareTo(FlagSet other) {
        if (other == this) return 0;
        else {
            if (mask != other.mask) {
                return mask >= other.mask ? 1 : -1;
            }
            else {
                sortIfNeeded();
                other.sortIfNeeded();
                int result;
                for (int i = 0; i < keys.size; i++) {
                    result = keys.get(i).compareTo(other.keys.get(i));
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
        // Zero never counts as present, and a multi-bit key needs all of its bits set.
        return (key != 0L) && ((mask & (key)) == key);
    }

    protected int indexOfMask(long bits) {
        if (hasMask(bits)) {
            for (int c = 0; c < keys.size; c++) {
                // A match needs equal masks, not mere overlap.
                if (keys.get(c).mask == bits) return c;
            }
        }
        return -1;
    }

    public final boolean sameAs(FlagSet other, boolean deep) {
        if (other == this) return true;
        else if (other == null || this.mask != other.mask) return false;
        else if (!deep) return true;
        else {
            sortIfNeeded();
            other.sortIfNeeded();
            for (int i = 0; i < keys.size; i++) {
                if (!keys.get(i).sameHash(other.keys.get(i))) return false;
            }
        }
        return true;
    }

    public final void add(FlagKey key) {
        int index = indexOfMask(key.mask);
        if (index < 0) {
            addMask(key.mask);
            keys.add(key);
            sorted = false;
        }
        else {
            // A key whose mask is already present replaces the old one, and the combined mask
            // stays unchanged.
            keys.set(index, key);
        }
        sortIfNeeded();
    }
}
