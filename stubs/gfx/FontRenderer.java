// Plain stand-in for a text-drawing helper the shop creates, aligns and disposes but never draws with.
package gfx;

public class FontRenderer {

    private int alignment;

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void dispose() {
    }
}
