// Stand-in for libGDX's TmxMapLoader: loads a .tmx map into the map types the game uses.
package tiles;

import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class LevelStore {
    private final TmxMapLoader loader = new TmxMapLoader();

    /** Loads an internal .tmx file, with the textures of its image layers; relative image paths resolve beside it. */
    public LevelData loadMap(String path) {
        return new LevelData(loader.load(path));
    }
}
