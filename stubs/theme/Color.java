// Stands in for libGDX's Color (readable name); members on view.Shade.
package theme;

public class Color extends view.Shade {

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
