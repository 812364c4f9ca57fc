// Stand-in for libGDX's MapObject under the name app.settings.Option (see maps.MapObject).
package app.settings;

public class Option extends layout.Frame {
    protected Option(com.badlogic.gdx.maps.MapObject source) {
        super(source);
    }
}
