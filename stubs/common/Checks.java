// Stand-in for the RPC library's argument checks.
package common;

public final class Checks {
    private Checks() {}

    /** Returns reference, or throws NullPointerException with name as its message when it is null. */
    public static <T> T notNull(T reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }
}
