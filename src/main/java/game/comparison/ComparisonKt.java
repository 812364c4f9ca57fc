/*
 * Public entry point that passes selector-based comparison on to the package-private helper
 * unchanged.
 */
package game.comparison;

import kotlin.jvm.functions.Function1;

public final class ComparisonKt extends ComparisonBase {
	public static int compareValuesBy(Object a, Object b, Function1... selectors) {
			return ComparisonHelper.compareBy(a, b, selectors);
	}
}
