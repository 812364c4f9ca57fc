// Stand-in for libGDX's TextureRegionDrawable under its obfuscated name.
package t2;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import gfx.TextureRegion;

public class e_2 extends TextureRegionDrawable {
    public e_2(TextureRegion region) {
        super(region);
    }
}
