// Stand-in for libGDX's TiledMap under its obfuscated name; the type tiles.LevelStore returns.
package i2;

import com.badlogic.gdx.maps.tiled.TiledMap;

import maps.MapData;

public class b_2 extends MapData {
    public b_2(TiledMap map) {
        super(map);
    }
}
