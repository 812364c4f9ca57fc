// Stands in for libGDX's TextureRegion (readable name); members on t1.n_2.
package gfx;

public class Texture extends ImageRegion {

    public Texture(com.badlogic.gdx.graphics.Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }

    public Texture(com.badlogic.gdx.graphics.Texture texture, float u, float v, float u2, float v2) {
        super(texture, u, v, u2, v2);
    }

    /**
     * The two garbled forms the game code calls, with the texture argument lost: only the
     * bounds (x, y, width, height) are kept, until apply() gives the region a texture.
     */
    public Texture(int x, int y, int width, int height, int padding) {
        super(x, y, width, height);
    }

    public Texture(int x, int y, float width, float height, boolean rotated) {
        super(x, y, (int) width, (int) height);
    }
}
