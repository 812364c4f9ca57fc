// Stand-in for libGDX's JsonWriter under its obfuscated name; the code only uses its output types.
package u2;

import com.badlogic.gdx.utils.JsonWriter;

public final class t_2 {
    private t_2() {
    }

    /** JsonWriter.OutputType under its obfuscated name. */
    public static final class c_2 {
        public static final JsonWriter.OutputType json = JsonWriter.OutputType.json;

        private c_2() {
        }
    }
}
