package assets;

import app.menu.SharedState;
import tiles.LevelStore;

/**
 * The game's map loader under the name the blocks game uses; it is SharedState's.
 */
public class AssetStore {

    public static AssetStore instance = new AssetStore();

    public LevelStore getMapLoader() {
        return SharedState.instance.getState();
    }
}
