// Stand-in for a Firebase component's dependency declaration.
package com.google.firebase.components;

public final class Dependency {
    final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = type;
    }

    /** Needs every registered instance of type, as a set that may be empty. */
    public static Dependency setOf(Class<?> type) {
        return new Dependency(type);
    }
}
