package app.info;

import java.util.Iterator;
import java.util.Set;

import inject.Container;
import inject.Registration;
import inject.Requirement;

/**
 * Describes the registered listeners, then the registry's versions, as space-separated
 * "name/version" tokens.
 */
public class DependencyDescriptor implements DescriptionSource {

    private final String entries;
    private final VersionRegistry config;

    DependencyDescriptor(Set<PanelListener> dependencies,
                         VersionRegistry config) {

        // The listener entries are joined once here, so the text is fixed at construction;
        // registry versions are read again on every describe call.
        this.entries = DependencyDescriptor.joinEntries(dependencies);
        this.config = config;
    }

    public static Registration<DescriptionSource> component() {

        return Registration.builder(DescriptionSource.class)
                .add(Requirement.setOf(PanelListener.class))
                .factory((Container container) -> createInstance(container))
                .build();
    }

    private static DescriptionSource createInstance(Container container) {

        Set<PanelListener> dependencies = container.getSet(PanelListener.class);
        VersionRegistry config = VersionRegistry.getInstance();

        return new DependencyDescriptor(dependencies, config);
    }

    private static String joinEntries(Set<PanelListener> set) {

        StringBuilder entries = new StringBuilder();
        Iterator<PanelListener> iterator = set.iterator();

        while (iterator.hasNext()) {
            PanelListener dependency = iterator.next();
            entries.append(dependency.getName())
                    .append('/')
                    .append(dependency.getVersion());

            // A space goes only between tokens, so an empty set gives an empty string and the text
            // never ends in a space.
            if (iterator.hasNext()) {
                entries.append(' ');
            }
        }

        return entries.toString();
    }

    @Override
    public String describe() {
        // With no registry versions the cached text is returned alone, so no trailing space is
        // added.
        if (config.getVersions().isEmpty()) {
            return entries;
        }
        return entries + " " + joinEntries(config.getVersions());
    }
}
