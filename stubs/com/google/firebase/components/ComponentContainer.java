// Stand-in for the Firebase component container.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    /** The instances of every registration for type. */
    <T> Set<T> setOf(Class<T> type);
}
