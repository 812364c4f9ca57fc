// Stand-in for libGDX's JsonReader under its obfuscated name.
package u2;

import com.badlogic.gdx.utils.JsonReader;

public class r_2 extends JsonReader {
}
