// Stands in for libGDX's SpriteBatch; members on gfx.Canvas.
package gfx;

public class SpriteBatch extends Canvas {
}
