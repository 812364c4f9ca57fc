// Stand-in for libGDX's I18NBundle (the game's strings): lookups go to the loaded bundle.
package res;

import com.badlogic.gdx.utils.I18NBundle;

public class Resources {
    private final I18NBundle bundle;

    public Resources(I18NBundle bundle) {
        this.bundle = bundle;
    }

    public String get(String key) {
        return bundle.get(key);
    }

    public String e(String key) {
        return bundle.get(key);
    }
}
