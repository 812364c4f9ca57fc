// Stand-in for libGDX's MapObject under the name layout.Frame (see maps.MapObject).
package layout;

public class Frame extends maps.Element {
    protected Frame(com.badlogic.gdx.maps.MapObject source) {
        super(source);
    }
}
