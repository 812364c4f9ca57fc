package util;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * The game's virtual screen, 800 x 1280 portrait, under every name the code reads it by: the
 * blocks board is 8 x 12 cells of 96 px. Art is drawn at scale 1.
 */
public final class Metrics {
    public static int width = 800;
    public static int height = 1280;
    public static int screenWidth = width;
    public static int screenHeight = height;
    public static int SCREEN_WIDTH = width;
    public static int SCREEN_HEIGHT = height;
    public static int viewWidth = width;
    public static int viewHeight = height;
    public static int sceneWidth = width;
    public static int sceneHeight = height;
    public static int viewportWidth = width;
    public static int viewportHeight = height;
    public static int boundsWidth = width;
    public static int boundsHeight = height;
    public static int limit = height;
    public static float scaleX = 1f;
    public static float scaleY = 1f;
    public static TextureFilter minFilter = TextureFilter.Linear;
    public static TextureFilter magFilter = TextureFilter.Linear;

    private Metrics() {
    }
}
