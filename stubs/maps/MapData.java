// Stand-in for libGDX's TiledMap under the name maps.MapData (see tiles.LevelData); the type tiles.LevelStore returns.
package maps;

import com.badlogic.gdx.maps.tiled.TiledMap;

import tiles.LevelData;

public class MapData extends LevelData {
    public MapData(TiledMap map) {
        super(map);
    }
}
