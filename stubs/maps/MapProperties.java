// Stand-in for libGDX's MapProperties under the name maps.MapProperties.
package maps;

public class MapProperties extends com.badlogic.gdx.maps.MapProperties {
}
