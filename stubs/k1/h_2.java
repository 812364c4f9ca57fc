// Stand-in for libGDX's Gdx under its obfuscated name; the Android backend fills the fields.
package k1;

import backend.AndroidFiles;
import backend.AndroidInput;
import p1.p_2;

public final class h_2 {
    /** Graphics. */
    public static p_2 b;
    /** Input. */
    public static AndroidInput d;
    /** Files. */
    public static AndroidFiles e;

    private h_2() {
    }
}
