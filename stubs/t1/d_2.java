// Stands in for libGDX's GlyphLayout (obfuscated name): d and e are the laid-out width and height.
package t1;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class d_2 extends GlyphLayout {

    public float d;
    public float e;

    public void g(BitmapFont font, CharSequence text) {
        setText(font, text);
        this.d = width;
        this.e = height;
    }
}
