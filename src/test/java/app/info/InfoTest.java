package app.info;

import static org.junit.Assert.*;

import inject.Container;
import inject.Registration;
import java.util.Arrays;
import org.junit.Test;

public class InfoTest {
    private static PanelListener part(String name, String version) {
        return new PanelListener() {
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

    private static Registration<PanelListener> registered(PanelListener listener) {
        return Registration.builder(PanelListener.class).factory(c -> listener).build();
    }

    @Test
    public void readsTheRuntimeVersion() {
        assertTrue(VersionInfo.getVersion().matches("\\d+\\.\\d+\\.\\d+"));
    }

    @Test
    public void describesTheRegisteredVersionsThroughTheInjectedComponent() {
        Container container = new Container(Arrays.asList(registered(part("a", "1")),
                DependencyDescriptor.component(), registered(part("b", "2"))));
        DescriptionSource source = container.getSet(DescriptionSource.class).iterator().next();
        assertEquals("a/1 b/2", source.describe());
        PanelListener late = part("g", "3");
        VersionRegistry.getInstance().getVersions().add(late);
        try {
            assertEquals("a/1 b/2 g/3", source.describe());
        } finally {
            VersionRegistry.getInstance().getVersions().remove(late);
        }
    }
}
