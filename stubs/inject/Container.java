// Stand-in for a dependency-injection framework's container: builds each registered component once, on first use.
package inject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Container {
    private final List<Registration<?>> registrations;
    private final Map<Registration<?>, Object> instances;
    /** The types a factory declared; null for the top-level container, which hands out any type. */
    private final Set<Class<?>> allowed;

    public Container(List<Registration<?>> registrations) {
        this(registrations, new HashMap<>(), null);
    }

    private Container(List<Registration<?>> registrations, Map<Registration<?>, Object> instances,
                      Set<Class<?>> allowed) {
        this.registrations = registrations;
        this.instances = instances;
        this.allowed = allowed;
    }

    /** The instances of every registration for type, in registration order. */
    public <T> Set<T> getSet(Class<T> type) {
        if (allowed != null && !allowed.contains(type)) {
            throw new IllegalArgumentException("Undeclared requirement: " + type.getName());
        }
        Set<T> set = new LinkedHashSet<>();
        for (Registration<?> registration : registrations) {
            if (registration.type == type) {
                set.add(type.cast(instanceOf(registration)));
            }
        }
        return set;
    }

    private Object instanceOf(Registration<?> registration) {
        Object instance = instances.get(registration);
        if (instance == null) {
            instance = registration.factory.create(
                    new Container(registrations, instances, registration.requirements));
            instances.put(registration, instance);
        }
        return instance;
    }
}
