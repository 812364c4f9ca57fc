// Stands in for libGDX's TextureRegion (readable name); members on gfx.TextureRegion.
package gfx;

public class ImageRegion extends TextureRegion {

    public ImageRegion(com.badlogic.gdx.graphics.Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }

    public ImageRegion(com.badlogic.gdx.graphics.Texture texture, float u, float v, float u2, float v2) {
        super(texture, u, v, u2, v2);
    }
}
