// Stand-in for libGDX's MapObject under the name maps.Element (see maps.MapObject).
package maps;

public class Element extends mapdata.MapItem {
    protected Element(com.badlogic.gdx.maps.MapObject source) {
        super(source);
    }
}
