// Stands in for libGDX's Color (obfuscated name), with the two constants the game code uses.
package s1;

public class b_2 extends com.badlogic.gdx.graphics.Color {

    /** Red, for the red fonts. */
    public static final b_2 A = new b_2(1f, 0f, 0f, 1f);
    /** White, for the title fonts. */
    public static final b_2 E = new b_2(1f, 1f, 1f, 1f);

    public b_2(float r, float g, float b, float a) {
        super(r, g, b, a);
    }

    public b_2(com.badlogic.gdx.graphics.Color color) {
        super(color);
    }
}
