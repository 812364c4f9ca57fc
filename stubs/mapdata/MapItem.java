// Stand-in for libGDX's MapObject under the name mapdata.MapItem (see maps.MapObject).
package mapdata;

public class MapItem extends maps.MapItem {
    protected MapItem(com.badlogic.gdx.maps.MapObject source) {
        super(source);
    }
}
