package content;

import gfx.Texture;

/**
 * One frame of the cross-promotion banner: its picture, an optional size that overrides the
 * picture's, and the url the banner opens.
 */
public class FrameEntry {

    public String url;
    public Texture texture;
    public Integer width;
    public Integer height;

    public Texture getTexture() {
        return texture;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
