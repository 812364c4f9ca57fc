/*
 * Shows the memory game's skin picker: a close button that emits -8, a title, and options for
 * numbers, letters and colours that emit 301, 302 and 303. The constructor builds and lays out the
 * widgets and, if the panel is taller than the screen, moves the camera towards its top. When the
 * panel is opened from a WidgetCarousel, the carousel's current page is activated last.
 */
package app.game.panel;

import java.util.Iterator;

import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import app.ui.WidgetCarousel;
import game.scene.GameManager;
import game.scene.Screen;
import util.Metrics;
import util.Results;

public class MemorySkinPanel extends BaseContainer {
    /**
     * Order matters: children are built, the grid takes their row count, then the selection is
     * updated, then the panel is laid out. The bounds read below are only final after layoutPanel.
     */
    public MemorySkinPanel(GameManager gameManager, Screen screen) {
        super(gameManager, screen);
        setInteractive(false);
        this.type = -111;
        onLayout();
        updateSelectionLayout();
        updateSelection();
        layoutPanel();
        this.scrollY = false;
        // Panels taller than the limit start scrolled towards their top
        if (this.bounds.height > Metrics.height) {
            // This centres the camera a third of a screen below the panel's top edge. For bounds.y
            // 0, a height of 2000 and a screen height of 900, the camera goes to y 1700.
            this.stage.position.set(0.0f, this.bounds.y + this.bounds.height - Metrics.height / 3, 0.0f);
        }
        this.scrollable = true;
        // When the screen is a carousel, its current page, if any, is activated after this panel
        // is fully set up.
        if (screen instanceof WidgetCarousel) {
            BaseContainer current = ((WidgetCarousel) screen).getCurrent();
            if (current != null) {
                current.activate();
            }
        }
    }

    @Override // app.ui.BaseContainer
    public void onLayout() {
        this.children.add(new ToggleBox(this, new CellConfig(1, 1, 2, 3, 30), this.host.resources, "close", this.screenGroup, -8, Results.of(-8), "", false));
        // The title carries a null id and a null action code, so it is display only.
        this.children.add(new TextLabel(this, new CellConfig(2, 1, 1, 3, 30), this.host.resources, null, Results.of(null), Texts.get("game.memory.config.skin.title"), false));
        this.children.add(new ToggleBox(this, new CellConfig(3, 1), this.host.resources, "rectangle", this.screenGroup, 301, Results.of(301), Texts.get("game.memory.skin.option.numbers"), false));
        this.children.add(new ToggleBox(this, new CellConfig(4, 1), this.host.resources, "rectangle", this.screenGroup, 302, Results.of(302), Texts.get("game.memory.skin.option.letters"), false));
        this.children.add(new ToggleBox(this, new CellConfig(5, 1), this.host.resources, "rectangle", this.screenGroup, 303, Results.of(303), Texts.get("game.memory.skin.option.colors"), false));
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
