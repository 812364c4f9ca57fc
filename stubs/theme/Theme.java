// Stand-in for the widget tints the code reads: white, which leaves the drawn colours as they are.
package theme;

import graphics.Color;

public final class Theme {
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
    }
}
