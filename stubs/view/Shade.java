// Stands in for libGDX's Color (readable name): DEFAULT is white.
package view;

public class Shade extends com.badlogic.gdx.graphics.Color {

    public static final Shade DEFAULT = new Shade(1f, 1f, 1f, 1f);

    public Shade(float r, float g, float b, float a) {
        super(r, g, b, a);
    }

    public Shade(com.badlogic.gdx.graphics.Color color) {
        super(color);
    }
}
