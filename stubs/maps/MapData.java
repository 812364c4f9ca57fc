// Stand-in for libGDX's TiledMap under the name maps.MapData (see tiles.LevelData).
package maps;

import com.badlogic.gdx.maps.tiled.TiledMap;

import tiles.LevelData;

public class MapData extends LevelData {
    protected MapData(TiledMap map) {
        super(map);
    }
}
