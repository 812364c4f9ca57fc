package shop;

import game.scene.BaseScene;
import platform.Dialog;

/**
 * The rewarded video behind a game's "+25" button. Once it is seen the scene gets the "25"
 * reward, which opens the bonus panel that adds the coins.
 */
public class ShopDialog extends Dialog {

    private BaseScene scene;

    public ShopDialog(BaseScene scene) {
        this.scene = scene;
    }

    @Override
    public void onFinished() {
        if (scene != null) {
            scene.handleInput("25");
        }
    }
}
