// Stands in for libGDX's BitmapFont, with the alignment setter the game code calls.
package gfx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Font extends BitmapFont {

    /** libGDX's built-in 15 px font. */
    public Font() {
    }

    public Font(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }

    /** Takes a utils.Align value; nothing reads it back and draw() takes no alignment, so it is not kept. */
    public void setAlignment(int alignment) {
    }
}
