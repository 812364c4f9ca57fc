/*
 * Gives each registered name one bit of a long: the bit index is the name's position in a static
 * list that every subclass shares. It converts between names and bits in both directions, and
 * registering a known name returns the bit it already has. Keys are equal when their masks match
 * and their hashes agree.
 */
package app.flags;

import core.EngineException;
import com.badlogic.gdx.utils.Array;

public abstract class FlagKey implements Comparable<FlagKey> {

    private static final Array<String> names = new Array<String>();

    public final long mask;

    private final int bitIndex;

    protected FlagKey(long mask) {
        this.mask = mask;
        bitIndex = Long.numberOfTrailingZeros(mask);
    }

    public static final String nameOf(long flag) {
        // buscar el indice del bit activo mas bajo
        int c = -1;
        // The loop stops at the lowest set bit: flag 0b100 breaks with c = 2 and yields the third
        // registered name, while flag 0 leaves c at -1 and gives null.
        while (flag != 0 && ++c < 0x3f) {
            if ((flag >> c & 1L) != 0L) break;
        }
        if (c >= 0 && c < names.size) return names.get(c);
        return null;
    }

    public static final long bitFor(String name) {
        for (int c = 0; c < names.size; c++) {
            if (names.get(c).compareTo(name) == 0) {
                return 1L << c;
            }
        }
        return 0L;
    }

    protected static final long register(String name) {
        long value = bitFor(name);
        if (value != 0L) return value;
        // Only 64 names fit, one per bit of a long, so registering a 65th new name throws.
        if (names.size < Long.SIZE) {
            names.add(name);
            return 1L << names.size - 1;
        }
        else {
            throw new EngineException("Cannot register " + name +
                    ", maximum registered attribute count reached.");
        }
    }

    protected boolean sameHash(FlagKey other) {
        return other.hashCode() == this.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof FlagKey)) return false;
        FlagKey other = (FlagKey) obj;
        if (mask != other.mask) return false;
        return sameHash(other);
    }

    @Override
    public int hashCode() {
        // The hash is the lowest bit index times 7489, so keys with equal masks always hash
        // equally.
        return bitIndex * 7489;
    }

    @Override
    public String toString() {
        return nameOf(mask);
    }
}
