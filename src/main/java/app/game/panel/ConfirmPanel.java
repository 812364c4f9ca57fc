/*
 * Builds a confirmation dialog on the BaseContainer grid: a close button, an info text, and No and
 * Yes buttons. Close and No both emit action -8 and Yes emits -5, so the caller sees only those
 * two outcomes. dispose frees the batch when present and detaches each child.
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

public class ConfirmPanel extends BaseContainer {
    public ConfirmPanel(GameManager gameManager, int type, Screen screen) {
        super(gameManager, type, screen);
        // The dialog is parented to the screen passed in.
        setParent(screen);
        this.backgroundTexture = null;
    }

    @Override
    public void onLayout() {
        // The close button and No share code -8, so closing the dialog counts as declining.
        this.children.add(new ToggleBox(this, new CellConfig(1, 1, 2, 3, 30), this.host.resources, "close", this.screenGroup, -8, Results.of(-8), "", false));
        this.children.add(new TextLabel(this, new CellConfig(2, 1), this.host.resources, -1, Results.of(-1), Texts.get("game.button.confirm.info")));
        this.children.add(new ToggleBox(this, new CellConfig(3, 1), this.host.resources, "rectangle", this.screenGroup, -8, Results.of(-8), Texts.get("game.button.confirm.no"), false));
        this.children.add(new ToggleBox(this, new CellConfig(4, 1), this.host.resources, "rectangle", this.screenGroup, -5, Results.of(-5), Texts.get("game.button.confirm.si"), false));
    }

    @Override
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
