// Stands in for libGDX's BitmapFont (readable name); members on gfx.Font.
package gfx;

import com.badlogic.gdx.files.FileHandle;

public class TextLabel extends Font {

    public TextLabel() {
    }

    public TextLabel(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }
}
