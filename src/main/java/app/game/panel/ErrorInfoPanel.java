/*
 * Builds an error notice with a close button, the error text and an accept button. Both buttons
 * emit -8, so closing and accepting lead to the same action. dispose frees the batch when present
 * and detaches each child.
 */
package app.game.panel;

import java.util.Iterator;

import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import game.scene.GameManager;
import game.scene.Screen;
import util.Results;

public class ErrorInfoPanel extends BaseContainer {
    public ErrorInfoPanel(GameManager gameManager, int type, Screen screen) {
        super(gameManager, type, screen);
        setParent(screen);
        // With backgroundTexture cleared, the dialog has no background texture of its own.
        this.backgroundTexture = null;
    }

    @Override // app.ui.BaseContainer
    public void onLayout() {
        this.children.add(new ToggleBox(this, new CellConfig(1, 1, 2, 3, 30), this.host.resources, "close", this.screenGroup, -8, Results.of(-8), "", false));
        this.children.add(new TextLabel(this, new CellConfig(2, 1), this.host.resources, -1, Results.of(-1), Texts.get("game.button.continue.error.info")));
        this.children.add(new ToggleBox(this, new CellConfig(3, 1), this.host.resources, "rectangle", this.screenGroup, -8, Results.of(-8), Texts.get("game.button.privacy.accept")));
    }

    @Override // app.ui.BaseContainer
    public void dispose() {
        if (this.batch != null) {
            this.batch.dispose();
        }
        Iterator<BaseView> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onDetach();
        }
    }
}
