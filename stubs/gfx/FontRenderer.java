// Plain stand-in for a text-drawing helper the shop creates, aligns and disposes but never draws with.
package gfx;

public class FontRenderer {

    /** Nothing is drawn, so the alignment is not kept. */
    public void setAlignment(int alignment) {
    }

    public void dispose() {
    }
}
