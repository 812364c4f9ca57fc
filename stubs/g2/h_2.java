// Stand-in for libGDX's MapProperties under its obfuscated name.
package g2;

import com.badlogic.gdx.maps.MapProperties;

public class h_2 extends MapProperties {
    /** containsKey(key). */
    public boolean a(String key) {
        return containsKey(key);
    }

    /** get(key). */
    public Object b(String key) {
        return get(key);
    }
}
