// Stand-in for libGDX's RectangleMapObject under its obfuscated name; points load as 0 by 0 rectangles.
package h2;

import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;

import app.settings.Option;
import geom.Bounds;

public class d_2 extends Option {
    private final Bounds rectangle;

    protected d_2(RectangleMapObject source) {
        super(source);
        Rectangle r = source.getRectangle();
        rectangle = new Bounds(r.x, r.y, r.width, r.height);
    }

    /** getRectangle(): x, y (bottom left, y up), width and height. */
    public Bounds e() {
        return rectangle;
    }

    public Bounds getRectangle() {
        return rectangle;
    }
}
