// Stand-in for a Firebase component: a type, its requirements and its factory.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

public final class Component<T> {
    final Class<T> type;
    final Set<Class<?>> requirements;
    final ComponentFactory<T> factory;

    private Component(Class<T> type, Set<Class<?>> requirements, ComponentFactory<T> factory) {
        this.type = type;
        this.requirements = requirements;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final Set<Class<?>> requirements = new HashSet<>();
        private ComponentFactory<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> add(Dependency requirement) {
            requirements.add(requirement.type);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * Builds even when no factory was set, unlike Firebase, whose build throws when the
         * factory is missing.
         */
        public Component<T> build() {
            return new Component<>(type, requirements, factory);
        }
    }
}
