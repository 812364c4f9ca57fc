// Stand-in for the Kotlin runtime's parameter checks (kotlin.jvm.internal.Intrinsics).
package checks;

public final class Checks {
    private Checks() {}

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void requireParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
