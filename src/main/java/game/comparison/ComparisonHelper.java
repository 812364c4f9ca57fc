/*
 * Orders two objects by a list of key-extracting functions, which are compared one after another
 * until a key differs. The first function that gives a non-equal result decides the order.
 */
package game.comparison;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

class ComparisonHelper {
    // null sorts before any non-null value
    public static final <T extends Comparable<?>> int compareValues(T a, T b) {
        // Two references to the same object count as equal here, and so do two nulls, before the
        // null checks run.
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        // The unchecked cast lets compareTo take b, so keys of unlike types can throw
        // ClassCastException at run time.
        return ((Comparable<Object>) a).compareTo(b);
    }

    public static <T> int compareBy(T a, T b, Function1<? super T, ? extends Comparable<?>>... selectors) {
        Intrinsics.checkNotNullParameter(selectors, "selectors");
        // An empty selector list is rejected because it would make every pair compare as equal.
        boolean hasSelectors = selectors.length > 0;

        if (!hasSelectors) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            return compareBySelectors(a, b, selectors);
        }
    }

    // The first selector giving a non-zero result decides the order.
    private static final <T> int compareBySelectors(T a, T b, Function1<? super T, ? extends Comparable<?>>[] selectors) {
        int count = selectors.length;

        for(int i = 0; i < count; ++i) {
            Function1<? super T, ? extends Comparable<?>> fn = selectors[i];
            int v = compareValues(fn.invoke(a), fn.invoke(b));
            if (v != 0) {
                return v;
            }
        }

        // Every selector tied, so the two objects count as equal.
        return 0;
    }
}
