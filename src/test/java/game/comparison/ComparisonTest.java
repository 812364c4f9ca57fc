/*
 * Checks compareValuesBy, which orders two values by selector functions in turn: a tie under one
 * selector passes to the next, a call with no selector is refused, and a null result sorts before
 * a non-null one.
 */
package game.comparison;

import static org.junit.Assert.*;

import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class ComparisonTest {
    private static final Function1<String, Integer> LENGTH = String::length;
    private static final Function1<String, String> SELF = s -> s;

    @Test
    public void comparesBySelectorsInTurn() {
        // Both lengths are 2, a tie, so SELF decides, and "ab" before "ba" gives -1.
        assertEquals(-1, ComparisonKt.compareValuesBy("ab", "ba", LENGTH, SELF));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ComparisonKt.compareValuesBy("a", "b"));
        assertEquals("Failed requirement.", e.getMessage());
    }

    @Test
    public void laterSelectorsRunOnlyOnTiesAndNullsSortFirst() {
        Function1<String, String> never = s -> {
            throw new AssertionError("not reached");
        };
        // Lengths 1 and 2 already differ, so never is not called.
        assertEquals(-1, ComparisonKt.compareValuesBy("a", "bb", LENGTH, never));
        Function1<String, String> nullForA = s -> s.equals("a") ? null : s;
        assertEquals(-1, ComparisonKt.compareValuesBy("a", "b", nullForA));
        assertEquals(1, ComparisonKt.compareValuesBy("b", "a", nullForA));
        assertEquals(0, ComparisonKt.compareValuesBy("a", "a", nullForA, LENGTH));
    }
}
