/*
 * A ToggleBox variant that pins its caption 175 units right of the button's left edge, both when
 * the label is positioned and after each layout pass.
 */
package app.ui;

import app.game.GameResources;
import gfx.TextureAtlas;
import input.ActionCode;

public class OffsetButton extends ToggleBox {

    public OffsetButton(final BaseContainer parent, final CellConfig config, final GameResources resources, final String spriteName,
            final TextureAtlas atlas, final Integer id, final ActionCode action, final String title, final Object info,
            final boolean passive) {
        super(parent, config, resources, spriteName, atlas, id, action, title, info,
                passive);
    }

    public OffsetButton(final BaseContainer parent, final CellConfig config, final GameResources resources, final String spriteName,
            final TextureAtlas atlas, final Integer id, final ActionCode action, final String title, final boolean passive) {
        super(parent, config, resources, spriteName, atlas, id, action, title,
                passive);
    }

    @Override
    public void positionLabel() {
        // Vertically, with bounds y 0, height 60 and text height 20, textBounds.y becomes 60 - 40
        // + 20 = 40.
        textBounds.x = bounds.x + 175;
        textBounds.y = bounds.y + bounds.height - (bounds.height + textBounds.height) / 2 + textBounds.height;
    }

    @Override
    public void layout() {
        // The inherited layout runs first, so the x offset below is applied last and holds after
        // it.
        super.layout();

        textBounds.x = bounds.x + 175;
    }

}
