// Stand-in for libGDX's I18NBundle (the game's strings): lookups go to the loaded bundle.
package res;

import java.util.Locale;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

public class Resources {
    private final I18NBundle bundle;

    public Resources(I18NBundle bundle) {
        this.bundle = bundle;
    }

    /** Loads base.properties and the locale's variants beside it (base_es.properties, base_es_ES.properties, ...). */
    public static Resources createBundle(FileHandle base, Locale locale) {
        return new Resources(I18NBundle.createBundle(base, locale));
    }

    public String get(String key) {
        return bundle.get(key);
    }
}
