/*
 * Tests a persistent sorted map built from a map, or from a list with values looked up through a
 * key function. The tests check lookups, ordered iteration, iteratorFrom and the first and last
 * keys. They also check that put and remove return new maps and leave the old one as it was. A
 * builder loop over every size from 0 to 40 and a seeded run of 3000 random puts and removes
 * compare the map with a TreeMap, and the empty map is checked on its own.
 */
package app.collections;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.junit.Test;

public class RedBlackTreeMapTest {
    private static final Comparator<Integer> NATURAL = Comparator.naturalOrder();

    /**
     * Drains the iterator and keeps only the keys, in the order the map yields them.
     */
    private static <K, V> List<K> keys(Iterator<Map.Entry<K, V>> it) {
        List<K> keys = new ArrayList<>();
        it.forEachRemaining(e -> keys.add(e.getKey()));
        return keys;
    }

    @Test
    public void buildsFromMapAndFromListThenLooksUpAndIterates() {
        Map<Integer, String> src = new HashMap<>();
        src.put(3, "c");
        src.put(1, "a");
        src.put(2, "b");
        PersistentSortedMap<Integer, String> map = RedBlackTreeMap.fromMap(src, NATURAL);
        assertEquals(3, map.size());
        assertEquals(Arrays.asList(1, 2, 3), keys(map.iterator()));
        assertEquals("b", map.get(2));
        assertTrue(map.containsKey(3));
        assertEquals(1, (int) map.firstKey());
        assertEquals(3, (int) map.lastKey());
        // iteratorFrom includes the given key, so starting at 2 yields 2 and 3.
        assertEquals(Arrays.asList(2, 3), keys(map.iteratorFrom(2)));

        // Items are keyed by their length; an item whose key has no value gets null.
        List<String> items = new ArrayList<>(Arrays.asList("ccc", "a", "bb"));
        Map<Integer, String> values = new HashMap<>();
        values.put(1, "one");
        values.put(3, "three");
        PersistentSortedMap<String, String> byItem =
                RedBlackTreeMap.fromList(items, values, String::length, Comparator.<String>naturalOrder());
        // The call is expected to sort the caller's list in place, from "ccc", "a", "bb" to "a",
        // "bb", "ccc".
        assertEquals(Arrays.asList("a", "bb", "ccc"), items);
        assertEquals("three", byItem.get("ccc"));
        // "bb" has length 2 and the values map has no 2, so the key is present with a null value,
        // which containsKey tells apart from an absent key.
        assertNull(byItem.get("bb"));
        assertTrue(byItem.containsKey("bb"));
    }

    @Test
    public void putAndRemoveLeaveTheOldMapUnchanged() {
        Map<Integer, String> src = new HashMap<>();
        src.put(1, "a");
        src.put(2, "b");
        PersistentSortedMap<Integer, String> map = RedBlackTreeMap.fromMap(src, NATURAL);
        // Putting key 2 again replaces "b" with "B" in the new map only.
        PersistentSortedMap<Integer, String> put = map.put(0, "z").put(2, "B");
        PersistentSortedMap<Integer, String> removed = map.remove(1);
        assertEquals(Arrays.asList(1, 2), keys(map.iterator()));
        assertEquals("b", map.get(2));
        assertEquals(Arrays.asList(0, 1, 2), keys(put.iterator()));
        assertEquals("B", put.get(2));
        assertEquals(Arrays.asList(2), keys(removed.iterator()));
        assertFalse(removed.containsKey(1));
        // Removing an absent key returns the very same instance, checked by identity.
        assertSame(map, map.remove(7));
    }

    @Test
    public void builderKeepsEveryKeyInOrderForEverySize() {
        for (int n = 0; n <= 40; n++) {
            Map<Integer, Integer> src = new HashMap<>();
            for (int i = 0; i < n; i++) {
                // Values are the negated keys, so each lookup also checks that a value stayed with
                // its own key.
                src.put(i, -i);
            }
            PersistentSortedMap<Integer, Integer> map = RedBlackTreeMap.fromMap(src, NATURAL);
            assertEquals(n, map.size());
            assertEquals(new ArrayList<>(new TreeMap<>(src).keySet()), keys(map.iterator()));
            for (int i = 0; i < n; i++) {
                assertEquals(-i, (int) map.get(i));
            }
        }
    }

    @Test
    public void randomPutsAndRemovesMatchATreeMap() {
        // The fixed seed makes the 3000 steps the same on every run.
        Random random = new Random(7);
        PersistentSortedMap<Integer, Integer> map = RedBlackTreeMap.fromMap(new HashMap<>(), NATURAL);
        TreeMap<Integer, Integer> expected = new TreeMap<>();
        for (int step = 0; step < 3000; step++) {
            int key = random.nextInt(200);
            // About two steps in three put and one in three removes; keys 0 to 199 make repeated
            // puts and removals of absent keys common.
            if (random.nextInt(3) > 0) {
                map = map.put(key, step);
                expected.put(key, step);
            } else {
                map = map.remove(key);
                expected.remove(key);
            }
        }
        assertEquals(expected.size(), map.size());
        assertEquals(new ArrayList<>(expected.entrySet()), toList(map.iterator()));
        // TreeMap's tailMap(101) includes 101, matching iteratorFrom; entries are compared with
        // equals, so both keys and values must match.
        assertEquals(new ArrayList<>(expected.tailMap(101).entrySet()), toList(map.iteratorFrom(101)));
        assertEquals(expected.firstKey(), map.firstKey());
        assertEquals(expected.lastKey(), map.lastKey());
    }

    private static <K, V> List<Map.Entry<K, V>> toList(Iterator<Map.Entry<K, V>> it) {
        List<Map.Entry<K, V>> list = new ArrayList<>();
        it.forEachRemaining(list::add);
        return list;
    }

    @Test
    public void emptyMapAndEnds() {
        PersistentSortedMap<Integer, String> empty = RedBlackTreeMap.fromMap(new HashMap<>(), NATURAL);
        assertTrue(empty.isEmpty());
        // Unlike TreeMap, which throws, the empty map gives null for its first and last keys.
        assertNull(empty.firstKey());
        assertNull(empty.lastKey());
        assertFalse(empty.iterator().hasNext());
        assertNull(empty.get(1));
        PersistentSortedMap<Integer, String> one = empty.put(5, "x");
        assertTrue(one.remove(5).isEmpty());
        // Starting past the last key, 5, leaves nothing to iterate.
        assertFalse(one.iteratorFrom(6).hasNext());
    }
}
