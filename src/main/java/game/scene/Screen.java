/*
 * The contract GameManager drives: update returns each frame's action, and getParent links screens
 * into a back chain.
 */
package game.scene;

import game.level.Level;
import graphics.OrthographicCamera;
import input.ActionCode;

public interface Screen {

    void show();

    OrthographicCamera getCamera();

    void render();

    void dispose();

    void pause();

    Screen getParent();

    ActionCode update(float delta);

    void resume();

    Level getMapLayer();

    void handleInput(String inputCode);
}
