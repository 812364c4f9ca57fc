// Stand-in for libGDX's MapLayer: a named layer of a loaded map and its objects.
package mapdata;

import com.badlogic.gdx.maps.MapLayer;

public class Layer {
    protected final MapLayer layer;
    private final MapItems items;

    public Layer(MapLayer layer) {
        this.layer = layer;
        this.items = new MapItems(layer.getObjects());
    }

    public MapItems getItems() {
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
