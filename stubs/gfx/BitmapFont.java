// Stands in for libGDX's BitmapFont; members on gfx.Font.
package gfx;

import com.badlogic.gdx.files.FileHandle;

public class BitmapFont extends TextLabel {

    public BitmapFont() {
    }

    public BitmapFont(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }
}
