// Stands in for libGDX's Color (readable name); members on view.Shade.
package render;

public class Color extends theme.Color {

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
