// Stand-in for libGDX's EllipseMapObject: what the loader makes for an ellipse object.
package mapobjects;

import com.badlogic.gdx.math.Ellipse;

import maps.MapObject;

public class EllipseMapObject extends MapObject {
    private final Point point;

    public EllipseMapObject(com.badlogic.gdx.maps.objects.EllipseMapObject source) {
        super(source);
        point = new Point(source.getEllipse());
    }

    public Point getEllipse() {
        return point;
    }

    /** The ellipse: x, y (bottom left of its bounds, y up), width and height. */
    public static class Point extends Ellipse {
        public Point(Ellipse ellipse) {
            super(ellipse);
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
