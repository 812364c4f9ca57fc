// Stand-in for a dependency-injection framework's dependency declaration.
package inject;

public final class Requirement {
    final Class<?> type;

    private Requirement(Class<?> type) {
        this.type = type;
    }

    /** Needs every registered instance of type, as a set that may be empty. */
    public static Requirement setOf(Class<?> type) {
        return new Requirement(type);
    }
}
