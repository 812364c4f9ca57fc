// Stands in for libGDX's utils.Align under the readable name the shop uses.
package graphics;

public class Align {

    public static final int Center = com.badlogic.gdx.utils.Align.center;
}
