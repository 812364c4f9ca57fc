// Stand-in for libGDX's Gdx under a readable name; the Android backend fills the engine fields.
package theme;

import com.badlogic.gdx.Application;

import backend.AndroidInput;
import p1.p_2;

/** The engine fields share one graphics and one input object with Gdx and core.Engine. */
public final class Theme {
    /** The application: exit. */
    public static Application audio;
    /** The screen: setClearColor, clear. */
    public static p_2 canvas;
    /** Graphics: the frame's delta time. */
    public static p_2 clock;
    public static p_2 graphics;
    public static p_2 timer;
    /** Input: the processor slot and the touch position. */
    public static AndroidInput input;
    public static AndroidInput display;
    public static AndroidInput current;
    public static AndroidInput platform;
    /** Widget tints. */
    public static final Tint colors = new Tint();
    public static final Tint buttonColor = new Tint();

    private Theme() {
    }

    /** A widget tint: white, which leaves the drawn colours as they are. */
    public static final class Tint {
        public Color get() {
            return new Color(1f, 1f, 1f, 1f);
        }

        public Color getColor() {
            return get();
        }
    }
}
