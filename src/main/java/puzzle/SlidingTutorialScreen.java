package puzzle;

import game.scene.GameManager;
import game.scene.Screen;

/**
 * The sliding game's tutorial under the name GameManager knows it by, so that closing it counts as
 * closing a tutorial.
 */
public class SlidingTutorialScreen extends Tutorial2048Screen {

    public SlidingTutorialScreen(GameManager game, String mapName, Screen parent) {
        super(game, mapName, parent);
    }
}
