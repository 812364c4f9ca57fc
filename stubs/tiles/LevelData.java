// Stand-in for libGDX's TiledMap: the layers of a loaded .tmx map under the names the game uses.
package tiles;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;
import com.badlogic.gdx.utils.Array;

import mapdata.Layer;

public class LevelData {
    /** The libGDX map that owns the image layers' textures. */
    public final TiledMap map;
    private final Layers layers = new Layers();

    public LevelData(TiledMap map) {
        this.map = map;
        for (MapLayer layer : map.getLayers()) {
            layers.add(layer instanceof TiledMapImageLayer ? new PictureLayer((TiledMapImageLayer) layer) : new Layer(layer));
        }
    }

    public Layers getLayers() {
        return layers;
    }

    /** Frees the map's textures. */
    public void dispose() {
        map.dispose();
    }

    /** The map's layers in file order. */
    public static class Layers extends Array<Layer> {
        public int getCount() {
            return size;
        }
    }
}
