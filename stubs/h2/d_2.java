// Stand-in for libGDX's RectangleMapObject under its obfuscated name; points load as 0 by 0 rectangles.
package h2;

import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;

import app.settings.Option;
import m2.l_2;

public class d_2 extends Option {
    private final l_2 rectangle;

    protected d_2(RectangleMapObject source) {
        super(source);
        Rectangle r = source.getRectangle();
        rectangle = new l_2(r.x, r.y, r.width, r.height);
    }

    /** getRectangle(): x, y (bottom left, y up), width and height. */
    public l_2 e() {
        return rectangle;
    }

    public l_2 getRectangle() {
        return rectangle;
    }
}
