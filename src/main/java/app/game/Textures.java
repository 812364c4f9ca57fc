package app.game;

import gfx.TextureAtlas;

/** The atlas the HUD widgets draw from: the menu atlas, set as it is loaded. */
public final class Textures {
    public static TextureAtlas DEFAULT;

    private Textures() {
    }
}
