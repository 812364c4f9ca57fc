// Stand-in for libGDX's PolylineMapObject: what the loader makes for a polyline object.
package mapobjects;

public class PolylineMapObject extends h2.c_2 {
    public PolylineMapObject(com.badlogic.gdx.maps.objects.PolylineMapObject source) {
        super(source);
    }
}
