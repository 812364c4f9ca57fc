// Stand-in for libGDX's MapObjects: the objects of one map layer, each made once by the loader.
package maps;

import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.utils.Array;

import mapdata.MapItem;

public class Region {
    private final Array<MapItem> items = new Array<>();

    /**
     * Rectangles (and points, which libGDX loads as 0 by 0 rectangles), ellipses and polylines are
     * kept; other object kinds are left out.
     */
    public Region(com.badlogic.gdx.maps.MapObjects objects) {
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

    public MapItem get(int index) {
        return items.get(index);
    }

    private <T, A extends Array<T>> A collect(Class<T> type, A out) {
        for (MapItem item : items) {
            if (type.isInstance(item)) {
                out.add(type.cast(item));
            }
        }
        return out;
    }

    /** The objects of this type, in layer order; getByType and the methods below are the same filter. */
    public <T> collection.ObjectArray<T> getByType(Class<T> type) {
        return collect(type, new collection.ObjectArray<T>());
    }

    public <T> core.ObjectList<T> getObjectsOfType(Class<T> type) {
        return collect(type, new core.ObjectList<T>());
    }

    public <T> collection.ItemList<T> findChildren(Class<T> type) {
        return collect(type, new collection.ItemList<T>());
    }

    public <T> collections.ItemList<T> getItemsOfType(Class<T> type) {
        return collect(type, new collections.ItemList<T>());
    }

    public <T> collect.ItemArray<T> getAll(Class<T> type) {
        return collect(type, new collect.ItemArray<T>());
    }

    public <T> app.data.NodeList<T> filter(Class<T> type) {
        return collect(type, new app.data.NodeList<T>());
    }
}
