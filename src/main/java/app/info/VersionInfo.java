package app.info;

import kotlin.KotlinVersion;

/**
 * Utility access point for retrieving the runtime library version.
 */
public final class VersionInfo {

    /**
     * Returns null instead of throwing when the runtime version class cannot be loaded.
     */
    public static String getVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // Provide a null response if the version cannot be obtained.
            return null;
        }
    }
}
