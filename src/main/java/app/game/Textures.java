package app.game;

import gfx.Atlas;

/** The atlas the HUD widgets draw from: the menu atlas, set as it is loaded. */
public final class Textures {
    public static Atlas DEFAULT;

    private Textures() {
    }
}
