// Stand-in for libGDX's MapObject under the name g2.f_2 (see maps.MapObject).
package g2;

public class f_2 extends maps.MapObject {
    protected f_2(com.badlogic.gdx.maps.MapObject source) {
        super(source);
    }
}
