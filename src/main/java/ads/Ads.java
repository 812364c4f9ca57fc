package ads;

import java.util.ArrayList;

import config.Entry;
import config.GameConfig;

/**
 * The ads service's remote settings: GameSettings hands it a config with the built-in values and
 * an empty list of cross-promotion entries, and it fills both.
 */
public interface Ads {

    void loadConfig(GameConfig config);

    void loadEntries(ArrayList<Entry> entries);
}
