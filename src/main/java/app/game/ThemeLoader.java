package app.game;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

/** Loads a screen's .tmx map through the asset manager. */
public class ThemeLoader extends TmxMapLoader {

    public ThemeLoader(FileHandleResolver resolver) {
        super(resolver);
    }
}
