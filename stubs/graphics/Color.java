// Stands in for libGDX's Color: DEFAULT is white.
package graphics;

public class Color extends com.badlogic.gdx.graphics.Color {

    public static final Color DEFAULT = new Color(1f, 1f, 1f, 1f);

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }

    public Color(com.badlogic.gdx.graphics.Color color) {
        super(color);
    }
}
