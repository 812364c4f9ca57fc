package app.info;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide registry of versions. Parts add themselves to the set getVersions returns; it keeps
 * their order and may be read while others add to it.
 */
public final class VersionRegistry {
    private static final VersionRegistry instance = new VersionRegistry();

    private final Set<LibraryVersion> versions = new CopyOnWriteArraySet<>();

    private VersionRegistry() {}

    public static VersionRegistry getInstance() {
        return instance;
    }

    public Set<LibraryVersion> getVersions() {
        return versions;
    }
}
