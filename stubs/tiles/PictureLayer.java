// Stand-in for libGDX's TiledMapImageLayer: a map layer that shows one image.
package tiles;

import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;

import mapdata.Layer;

public class PictureLayer extends Layer {
    public PictureLayer(TiledMapImageLayer layer) {
        super(layer);
    }

    /** The libGDX layer, as the map renderer draws it. */
    public TiledMapImageLayer getImageLayer() {
        return (TiledMapImageLayer) layer;
    }
}
