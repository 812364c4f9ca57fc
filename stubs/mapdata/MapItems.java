// Stand-in for libGDX's MapObjects under the name mapdata.MapItems (see maps.Region).
package mapdata;

import com.badlogic.gdx.maps.MapObjects;

import maps.Region;

public class MapItems extends Region {
    public MapItems(MapObjects objects) {
        super(objects);
    }
}
