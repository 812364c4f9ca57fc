/*
 * Builds a text description of library versions for a Firebase component container. component()
 * registers a factory that asks the container for its set of LibraryVersion entries and pairs them
 * with the VersionRegistry singleton. The constructor joins that set once, while describe()
 * appends whatever the registry holds at the moment it is called.
 */
package app.info;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/**
 * Describes the registered library versions, then the registry's versions, as space-separated
 * "name/version" tokens.
 */
public class DependencyDescriptor implements DescriptionSource {

    private final String entries;
    private final VersionRegistry registry;

    DependencyDescriptor(Set<LibraryVersion> dependencies,
                         VersionRegistry registry) {

        // The library entries are joined once here, so the text is fixed at construction;
        // registry versions are read again on every describe call.
        this.entries = DependencyDescriptor.joinEntries(dependencies);
        this.registry = registry;
    }

    public static Component<DescriptionSource> component() {

        // Declaring the set dependency on LibraryVersion is what allows createInstance to read
        // that set from the container.
        return Component.builder(DescriptionSource.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory((ComponentContainer container) -> createInstance(container))
                .build();
    }

    private static DescriptionSource createInstance(ComponentContainer container) {

        Set<LibraryVersion> dependencies = container.setOf(LibraryVersion.class);
        VersionRegistry registry = VersionRegistry.getInstance();

        return new DependencyDescriptor(dependencies, registry);
    }

    /**
     * Puts a single space between tokens and none after the last one, so {a/1, b/2} gives "a/1
     * b/2" and an empty set gives an empty string. Token order follows the set's iterator.
     */
    private static String joinEntries(Set<LibraryVersion> set) {

        StringBuilder entries = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();

        while (iterator.hasNext()) {
            LibraryVersion dependency = iterator.next();
            entries.append(dependency.getName())
                    .append('/')
                    .append(dependency.getVersion());

            if (iterator.hasNext()) {
                entries.append(' ');
            }
        }

        return entries.toString();
    }

    @Override
    public String describe() {
        // When the registry is empty, the stored library text is returned alone, so no trailing
        // space is added.
        if (registry.getVersions().isEmpty()) {
            return entries;
        }
        return entries + " " + joinEntries(registry.getVersions());
    }
}
