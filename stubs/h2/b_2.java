// Stand-in for libGDX's EllipseMapObject under its obfuscated name.
package h2;

import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.math.Ellipse;

import app.settings.Option;

public class b_2 extends Option {
    private final Point point;

    protected b_2(EllipseMapObject source) {
        super(source);
        point = new Point(source.getEllipse());
    }

    /** getPoint(). */
    public Point e() {
        return point;
    }

    public Point getPoint() {
        return point;
    }

    /** The ellipse: x, y (bottom left of its bounds, y up), width and height. */
    public static class Point extends Ellipse {
        public Point(Ellipse ellipse) {
            super(ellipse);
        }

        /** getX(). */
        public float a() {
            return x;
        }

        /** getY(). */
        public float b() {
            return y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
