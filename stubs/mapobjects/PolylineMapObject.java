// Stand-in for libGDX's PolylineMapObject: what the loader makes for a polyline object.
package mapobjects;

import com.badlogic.gdx.math.Polyline;

import maps.MapObject;

public class PolylineMapObject extends MapObject {
    private final Path path;

    public PolylineMapObject(com.badlogic.gdx.maps.objects.PolylineMapObject source) {
        super(source);
        path = new Path(source.getPolyline());
    }

    public Path getPolyline() {
        return path;
    }

    /** The polyline: its start x, y (y up) and its vertices, which getTransformedVertices gives in map coordinates. */
    public static class Path extends Polyline {
        public Path(Polyline polyline) {
            super(polyline.getVertices().clone());
            setPosition(polyline.getX(), polyline.getY());
        }
    }
}
