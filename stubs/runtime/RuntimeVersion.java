// Stand-in for the Kotlin runtime's version constant; kotlin.KotlinVersion gives it.
package runtime;

import kotlin.KotlinVersion;

public final class RuntimeVersion {
    /** The runtime's version; toString() gives "major.minor.patch". */
    public static final KotlinVersion current = KotlinVersion.CURRENT;

    private RuntimeVersion() {}
}
