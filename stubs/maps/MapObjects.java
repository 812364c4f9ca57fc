// Stand-in for libGDX's MapObjects: the objects of one map layer, each made once by the loader.
package maps;

import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.utils.Array;

public class MapObjects {
    private final Array<MapObject> items = new Array<>();

    /**
     * Rectangles (and points, which libGDX loads as 0 by 0 rectangles), ellipses and polylines are
     * kept; other object kinds are left out.
     */
    public MapObjects(com.badlogic.gdx.maps.MapObjects objects) {
        for (com.badlogic.gdx.maps.MapObject object : objects) {
            if (object instanceof RectangleMapObject) {
                items.add(new mapobjects.RectangleMapObject((RectangleMapObject) object));
            } else if (object instanceof EllipseMapObject) {
                items.add(new mapobjects.EllipseMapObject((EllipseMapObject) object));
            } else if (object instanceof PolylineMapObject) {
                items.add(new mapobjects.PolylineMapObject((PolylineMapObject) object));
            }
        }
    }

    public int getCount() {
        return items.size;
    }

    public MapObject get(int index) {
        return items.get(index);
    }

    private <T, A extends Array<T>> A collect(Class<T> type, A out) {
        for (MapObject item : items) {
            if (type.isInstance(item)) {
                out.add(type.cast(item));
            }
        }
        return out;
    }

    /** The objects of this type, in layer order. */
    public <T> Array<T> getByType(Class<T> type) {
        return collect(type, new Array<T>());
    }
}
