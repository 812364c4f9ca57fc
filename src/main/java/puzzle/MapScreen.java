package puzzle;

import game.scene.GameManager;
import game.scene.Screen;

/**
 * The sliding puzzle's menu under the name the main menu opens it by.
 */
public class MapScreen extends SlidingMenu {

    public MapScreen(GameManager engine, String resource, Screen parent) {
        super(engine, resource, parent);
    }
}
