// Stand-in for libGDX's RectangleMapObject: what the loader makes for a rectangle or a point object (a 0 by 0 rectangle).
package mapobjects;

import com.badlogic.gdx.math.Rectangle;

import maps.MapObject;
import geom.Bounds;

public class RectangleMapObject extends MapObject {
    private final Bounds rectangle;

    public RectangleMapObject(com.badlogic.gdx.maps.objects.RectangleMapObject source) {
        super(source);
        Rectangle r = source.getRectangle();
        rectangle = new Bounds(r.x, r.y, r.width, r.height);
    }

    /** x, y (bottom left, y up), width and height. */
    public Bounds getRectangle() {
        return rectangle;
    }
}
