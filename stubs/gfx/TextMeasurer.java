// Stands in for libGDX's GlyphLayout (readable name): setText or measure, then width and height.
package gfx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class TextMeasurer extends GlyphLayout {

    public void measure(BitmapFont font, CharSequence text) {
        setText(font, text);
    }
}
