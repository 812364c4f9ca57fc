// Stand-in for libGDX's RectangleMapObject: what the loader makes for a rectangle or a point object.
package mapobjects;

public class RectangleMapObject extends h2.d_2 {
    public RectangleMapObject(com.badlogic.gdx.maps.objects.RectangleMapObject source) {
        super(source);
    }
}
