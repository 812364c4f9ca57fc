// Stands in for libGDX's BitmapFont, with the members the game code calls under other names.
package gfx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Font extends BitmapFont {

    /** libGDX's built-in 15 px font. */
    public Font() {
    }

    public Font(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }

    public BitmapFontData getFont() {
        return getData();
    }

    /** Takes a utils.Align value; nothing reads it back and draw() takes no alignment, so it is not kept. */
    public void setAlignment(int alignment) {
    }

    /** Draws the text with its top left at x, y; the batch is always a gfx.Canvas. */
    public void drawText(Batch batch, CharSequence text, float x, float y) {
        draw(batch, text, x, y);
    }
}
