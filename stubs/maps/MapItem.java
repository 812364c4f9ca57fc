// Stand-in for libGDX's MapObject under the name maps.MapItem (see maps.MapObject).
package maps;

public class MapItem extends maps.MapObject {
    protected MapItem(com.badlogic.gdx.maps.MapObject source) {
        super(source);
    }
}
