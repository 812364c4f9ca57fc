// Stand-in for a Firebase component factory.
package com.google.firebase.components;

/** Builds the instance from a container that hands out only the declared requirements. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
