// Stands in for libGDX's SpriteBatch (obfuscated name); members on gfx.Canvas.
package t1;

public class l_2 extends gfx.Canvas {
}
