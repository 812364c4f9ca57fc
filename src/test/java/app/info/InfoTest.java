/*
 * Checks the runtime version string and the text built from every LibraryVersion in a component
 * container plus those in the global VersionRegistry. describe() reads the registry at each call,
 * so a version added later shows up, and the test removes it again because the registry is shared
 * with other code.
 */
package app.info;

import static org.junit.Assert.*;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import java.util.Arrays;
import org.junit.Test;

public class InfoTest {
    private static LibraryVersion part(String name, String version) {
        return new LibraryVersion() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getVersion() {
                return version;
            }
        };
    }

    private static Component<LibraryVersion> registered(LibraryVersion version) {
        // Registers one fixed LibraryVersion instance as a component.
        return Component.builder(LibraryVersion.class).factory(c -> version).build();
    }

    @Test
    public void readsTheRuntimeVersion() {
        // Three dot-separated numbers, such as 1.2.3.
        assertTrue(VersionInfo.getVersion().matches("\\d+\\.\\d+\\.\\d+"));
    }

    @Test
    public void describesTheRegisteredVersionsThroughTheInjectedComponent() {
        // DescriptionSource comes from DependencyDescriptor.component(), placed between the two
        // versions; the output follows registration order, "a/1 b/2".
        ComponentRuntime container = new ComponentRuntime(Arrays.asList(registered(part("a", "1")),
                DependencyDescriptor.component(), registered(part("b", "2"))));
        DescriptionSource source = container.setOf(DescriptionSource.class).iterator().next();
        assertEquals("a/1 b/2", source.describe());
        LibraryVersion late = part("g", "3");
        VersionRegistry.getInstance().getVersions().add(late);
        try {
            assertEquals("a/1 b/2 g/3", source.describe());
        } finally {
            VersionRegistry.getInstance().getVersions().remove(late);
        }
    }
}
