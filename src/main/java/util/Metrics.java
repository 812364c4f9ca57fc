package util;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * The game's virtual screen, 800 x 1280 portrait: the blocks board is 8 x 12 cells of 96 px. Art
 * is drawn at scale 1.
 */
public final class Metrics {
    public static int width = 800;
    public static int height = 1280;
    public static float scaleX = 1f;
    public static float scaleY = 1f;
    public static TextureFilter minFilter = TextureFilter.Linear;
    public static TextureFilter magFilter = TextureFilter.Linear;

    private Metrics() {
    }
}
