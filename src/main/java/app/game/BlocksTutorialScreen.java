package app.game;

import game.scene.GameManager;
import game.scene.Screen;

/**
 * The blocks game's tutorial under the name GameManager knows it by, so that closing it counts as
 * closing a tutorial.
 */
public class BlocksTutorialScreen extends Tutorial2048Screen {

    public BlocksTutorialScreen(GameManager game, String mapName, Screen parent) {
        super(game, mapName, parent);
    }
}
