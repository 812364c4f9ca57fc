// Stand-in for a dependency-injection framework's component: a type, its requirements and its factory.
package inject;

import java.util.HashSet;
import java.util.Set;

public final class Registration<T> {
    final Class<T> type;
    final Set<Class<?>> requirements;
    final Factory<T> factory;

    private Registration(Class<T> type, Set<Class<?>> requirements, Factory<T> factory) {
        this.type = type;
        this.requirements = requirements;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    /** Builds the instance from a container that hands out only the declared requirements. */
    public interface Factory<T> {
        T create(Container container);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final Set<Class<?>> requirements = new HashSet<>();
        private Factory<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> add(Requirement requirement) {
            requirements.add(requirement.type);
            return this;
        }

        public Builder<T> factory(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Registration<T> build() {
            return new Registration<>(type, requirements, factory);
        }
    }
}
