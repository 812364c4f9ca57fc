// Stand-in for libGDX's EllipseMapObject: what the loader makes for an ellipse object.
package mapobjects;

public class EllipseMapObject extends h2.b_2 {
    public EllipseMapObject(com.badlogic.gdx.maps.objects.EllipseMapObject source) {
        super(source);
    }
}
