// Stand-in for libGDX's Array under its obfuscated name, with p standing for size.
package u2;

import com.badlogic.gdx.utils.Array;

public class b_2<T> extends Array<T> {
    /** size, set when the array is handed out. */
    public int p;
}
