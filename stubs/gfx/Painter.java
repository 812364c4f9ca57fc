// Plain stand-in for a shape-drawing helper the 2048 tutorial creates and styles but never draws with.
package gfx;

import view.Style;

public class Painter {

    /** Nothing is drawn, so the style is not kept. */
    public void setStyle(Style style) {
    }
}
