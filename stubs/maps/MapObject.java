// Stand-in for libGDX's MapObject: a named map object with String properties.
package maps;

/**
 * Base of the map objects; the loader makes only the mapobjects.* shapes.
 */
public class MapObject {
    private final String name;
    private final MapProperties properties = new MapProperties();

    /** Copies the name and properties of a loaded object; every property value is kept as text. */
    protected MapObject(com.badlogic.gdx.maps.MapObject source) {
        name = source.getName();
        for (java.util.Iterator<String> keys = source.getProperties().getKeys(); keys.hasNext();) {
            String key = keys.next();
            Object value = source.getProperties().get(key);
            properties.put(key, value == null ? null : value.toString());
        }
    }

    public String getName() {
        return name;
    }

    public MapProperties getProperties() {
        return properties;
    }
}
