package app.info;

/**
 * A named part with its version, described as "name/version".
 */
public interface LibraryVersion {
    String getName();

    String getVersion();
}
