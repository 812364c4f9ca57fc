// Stand-in for the Kotlin runtime's Unit type: the one value a block with no result returns.
package runtime;

public final class NoValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {}
}
