/*
 * Tests the shared flag registry, which gives each new name the next of 64 long bits, and the sets
 * built from those keys. The @BeforeClass step fills every bit once, so each later Key(name) gets
 * back the bit its name already holds, and this registry state carries across every test in the
 * class. Key adds an ordering by mask and an adjustable hash, so the tests can check how sets
 * sort, replace and compare keys.
 */
package app.flags;

import static org.junit.Assert.*;

import core.EngineException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

public class FlagsTest {
    /** FlagKey has no subclass in the code; this one orders keys by mask and may shift its hash. */
    static class Key extends FlagKey {
        /**
         * Added on top of FlagKey's hash; a non-zero value makes two keys with one mask unequal,
         * as the last test shows.
         */
        private final int extraHash;

        Key(long mask, int extraHash) {
            super(mask);
            this.extraHash = extraHash;
        }

        Key(String name) {
            // Takes the bit that register gives the name, with no hash shift.
            this(register(name), 0);
        }

        @Override
        public int compareTo(FlagKey o) {
            // Long.compare keeps bits 32 and above in order; bit 63 is negative as a long and so
            // sorts lowest.
            return Long.compare(mask, o.mask);
        }

        @Override
        public int hashCode() {
            return super.hashCode() + extraHash;
        }
    }

    /** Fills the shared registry with n0..n63, so bit i belongs to "n" + i. */
    @BeforeClass
    public static void registerAll() {
        // These 64 names use up every bit, so any further name is refused.
        for (int i = 0; i < 64; i++) {
            new Key("n" + i);
        }
    }

    private static FlagSet setOf(FlagKey... keys) {
        FlagSet set = new FlagSet();
        for (FlagKey key : keys) {
            set.add(key);
        }
        return set;
    }

    @Test
    public void registersNamesAndReadsBitsAndNamesBack() {
        assertEquals(1L, FlagKey.bitFor("n0"));
        assertEquals(4L, new Key("n2").mask);
        // 0b110 holds bits 1 and 2, and the name of the lower one, n1, comes back.
        assertEquals("n1", FlagKey.nameOf(0b110));
        assertEquals("n2", new Key("n2").toString());
        assertEquals(0L, FlagKey.bitFor("unknown"));
        // A 65th distinct name finds no free bit and throws.
        EngineException e = assertThrows(EngineException.class, () -> new Key("n64"));
        assertEquals("Cannot register n64, maximum registered attribute count reached.", e.getMessage());
    }

    @Test
    public void theSixtyFourthNameIsBitSixtyThreeAndRegistersAgain() {
        // Bit 63 is the sign bit, so its mask is Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, new Key("n63").mask);
        assertEquals("n63", FlagKey.nameOf(Long.MIN_VALUE));
        assertNull(FlagKey.nameOf(0));
    }

    @Test
    public void flagSetsAddTestCompareAndEqualRegardlessOfOrder() {
        Key a = new Key("n0"), b = new Key("n5"), c = new Key("n40");
        FlagSet one = setOf(a, b, c);
        FlagSet two = setOf(c, a, b);
        assertTrue(one.hasMask(1L | 1L << 40));
        assertFalse(one.hasMask(1L | 2L));
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
        assertEquals(0, one.compareTo(two));
        // A set with more keys compares greater; two single-key sets compare by mask, 1 below 32.
        assertEquals(1, one.compareTo(setOf(a, b)));
        assertEquals(-1, setOf(a).compareTo(setOf(b)));

        NamedFlagSet named = new NamedFlagSet();
        NamedFlagSet next = new NamedFlagSet();
        // Each generated name is "mtl" plus a counter that rises by one per new set.
        assertTrue(named.name.startsWith("mtl"));
        assertEquals(Integer.parseInt(named.name.substring(3)) + 1, Integer.parseInt(next.name.substring(3)));
        named.add(a);
        NamedFlagSet same = new NamedFlagSet(named.name);
        same.add(a);
        assertEquals(named, same);
        assertEquals(named.hashCode(), same.hashCode());
        next.add(a);
        assertNotEquals(named, next);
        assertThrows(NullPointerException.class, () -> new NamedFlagSet(null).hashCode());
    }

    @Test
    public void keysStaySortedByMaskAcrossHighBits() {
        Key low = new Key("n0"), high = new Key("n32");
        List<FlagKey> order = new ArrayList<>();
        // n32's bit lies above int range, so this order holds only if comparison uses the full
        // long.
        setOf(high, low).forEach(order::add);
        assertEquals(Arrays.asList(low, high), order);
    }

    @Test
    public void addingAnEqualMaskReplacesTheKey() {
        // new Key(8L, 0) carries bit 3, the same mask as n3.
        Key first = new Key("n3"), second = new Key(8L, 0);
        FlagSet set = setOf(first, second);
        List<FlagKey> keys = new ArrayList<>();
        set.forEach(keys::add);
        assertEquals(1, keys.size());
        assertSame(second, keys.get(0));
        // A zero mask is not reported as held.
        assertFalse(set.hasMask(0));
    }

    @Test
    public void keyHashWidensEqualityAndDeepSetComparison() {
        Key plain = new Key(8L, 0), shifted = new Key(8L, 1);
        assertEquals(plain, new Key(8L, 0));
        // Pins FlagKey's own hash for mask 8; an extraHash of 0 leaves it unchanged.
        assertEquals(3 * 7489, plain.hashCode());
        assertNotEquals(plain, shifted);
        FlagSet a = setOf(plain), b = setOf(shifted);
        // With false the two sets match on their equal mask; with true the unequal keys make them
        // differ, and equals follows the true result.
        assertTrue(a.sameAs(b, false));
        assertFalse(a.sameAs(b, true));
        assertNotEquals(a, b);
    }
}
