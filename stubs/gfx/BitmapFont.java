// Stands in for libGDX's BitmapFont, with the alignment setter the game code calls.
package gfx;

import com.badlogic.gdx.files.FileHandle;

public class BitmapFont extends com.badlogic.gdx.graphics.g2d.BitmapFont {

    /** libGDX's built-in 15 px font. */
    public BitmapFont() {
    }

    public BitmapFont(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }

    /** Takes a utils.Align value; nothing reads it back and draw() takes no alignment, so it is not kept. */
    public void setAlignment(int alignment) {
    }
}
