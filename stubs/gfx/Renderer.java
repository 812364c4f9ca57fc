// Stands in for libGDX's SpriteBatch (readable name); members on gfx.Canvas.
package gfx;

public class Renderer extends gfx.Canvas {
}
