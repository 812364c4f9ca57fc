// Stands in for libGDX's TextureRegion: the region constructors the game code uses and split into gfx.Texture tiles.
package gfx;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion extends com.badlogic.gdx.graphics.g2d.TextureRegion {

    /** Without a texture (a test's region) nothing is set: TextureRegion keeps its bounds as texture coordinates. */
    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        if (texture != null) {
            setTexture(texture);
            setRegion(x, y, width, height);
        }
    }

    public TextureRegion(Texture texture, float u, float v, float u2, float v2) {
        super(texture, u, v, u2, v2);
    }

    /** Cuts the region into tiles, row by row from the top, like TextureRegion.split. */
    public gfx.Texture[][] split(int tileWidth, int tileHeight) {
        int rows = getRegionHeight() / tileHeight;
        int cols = getRegionWidth() / tileWidth;
        gfx.Texture[][] tiles = new gfx.Texture[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                tiles[row][col] = new gfx.Texture(getTexture(), getRegionX() + col * tileWidth,
                        getRegionY() + row * tileHeight, tileWidth, tileHeight);
            }
        }
        return tiles;
    }
}
