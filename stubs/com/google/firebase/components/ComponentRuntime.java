// Stand-in for the Firebase component runtime: builds each registered component once, on first use.
package com.google.firebase.components;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComponentRuntime implements ComponentContainer {
    private final List<Component<?>> registrations;
    private final Map<Component<?>, Object> instances;
    /** The types a factory declared; null for the top-level container, which hands out any type. */
    private final Set<Class<?>> allowed;

    public ComponentRuntime(List<Component<?>> registrations) {
        this(registrations, new HashMap<>(), null);
    }

    private ComponentRuntime(List<Component<?>> registrations, Map<Component<?>, Object> instances,
                      Set<Class<?>> allowed) {
        this.registrations = registrations;
        this.instances = instances;
        this.allowed = allowed;
    }

    /** The instances of every registration for type, in registration order. */
    @Override
    public <T> Set<T> setOf(Class<T> type) {
        if (allowed != null && !allowed.contains(type)) {
            throw new IllegalArgumentException("Undeclared requirement: " + type.getName());
        }
        Set<T> set = new LinkedHashSet<>();
        for (Component<?> registration : registrations) {
            if (registration.type == type) {
                set.add(type.cast(instanceOf(registration)));
            }
        }
        return set;
    }

    private Object instanceOf(Component<?> registration) {
        Object instance = instances.get(registration);
        if (instance == null) {
            instance = registration.factory.create(
                    new ComponentRuntime(registrations, instances, registration.requirements));
            instances.put(registration, instance);
        }
        return instance;
    }
}
