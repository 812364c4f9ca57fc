package app.game;

import com.badlogic.gdx.maps.tiled.TiledMap;

/** A screen's tiled map as an asset type; GameResources registers its loader. */
public class Theme extends TiledMap {
}
