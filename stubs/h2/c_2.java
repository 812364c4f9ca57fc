// Stand-in for libGDX's PolylineMapObject under its obfuscated name.
package h2;

import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Polyline;

import app.settings.Option;

public class c_2 extends Option {
    private final Path path;

    protected c_2(PolylineMapObject source) {
        super(source);
        path = new Path(source.getPolyline());
    }

    /** getPolyline(). */
    public Path e() {
        return path;
    }

    public Path getPolyline() {
        return path;
    }

    /** The polyline: its start x, y (y up) and its vertices. */
    public static class Path extends Polyline {
        public Path(Polyline polyline) {
            super(polyline.getVertices().clone());
            setPosition(polyline.getX(), polyline.getY());
        }

        /** getPoints(). */
        public float[] a() {
            return getTransformedVertices();
        }

        /** getX(). */
        public float b() {
            return getX();
        }

        /** getY(). */
        public float c() {
            return getY();
        }

        /** The vertices as flat x, y pairs in map coordinates. */
        public float[] getPoints() {
            return getTransformedVertices();
        }
    }
}
