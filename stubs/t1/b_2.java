// Stands in for libGDX's BitmapFont (obfuscated name); members on gfx.Font.
package t1;

import com.badlogic.gdx.files.FileHandle;

public class b_2 extends gfx.TextLabel {

    public b_2() {
    }

    public b_2(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }
}
