package ui;

import app.game.GameResources;
import app.ui.BaseContainer;
import app.ui.CellConfig;
import input.ActionCode;

/** app.ui.TextLabel under the name the completion and bonus panels use. */
public class TextLabel extends app.ui.TextLabel {

    public TextLabel(BaseContainer parent, CellConfig config, GameResources resources, Integer id, ActionCode action, String text) {
        super(parent, config, resources, id, action, text);
    }

    public TextLabel(BaseContainer parent, CellConfig config, GameResources resources, Integer id, ActionCode action, String text, Object labelData) {
        super(parent, config, resources, id, action, text, labelData);
    }
}
