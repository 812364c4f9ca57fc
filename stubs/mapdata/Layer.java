// Stand-in for libGDX's MapLayer: a named layer of a loaded map and its objects.
package mapdata;

import com.badlogic.gdx.maps.MapLayer;

import maps.MapObjects;

public class Layer {
    protected final MapLayer layer;
    private final MapObjects items;

    public Layer(MapLayer layer) {
        this.layer = layer;
        this.items = new MapObjects(layer.getObjects());
    }

    public MapObjects getItems() {
        return items;
    }

    public String getName() {
        return layer.getName();
    }

    public boolean isVisible() {
        return layer.isVisible();
    }

    public void setVisible(boolean visible) {
        layer.setVisible(visible);
    }
}
