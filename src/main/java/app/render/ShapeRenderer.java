package app.render;

import geom.Size;

import gfx.DrawBatch;
import gfx.Texture;

import graphics.Color;

public class ShapeRenderer extends Renderer implements LineDrawer {

    /**
     * Constructs a new renderer that draws to the given batch.
     *
     * @param context the {@link DrawBatch} to draw to
     * @param region the region the drawer uses
     */
    public ShapeRenderer(DrawBatch context, Texture region) {
        super(context, region);
    }

    /**
     * The quad is drawn and flushed before this returns.
     */
    public void drawQuad(float x, float y, float x2, float y2, float lineWidth, boolean snap, float topColor, float bottomColor) {
        this.quadWriter.drawQuad(x, y, x2, y2, lineWidth, snap, topColor, bottomColor);
    }


    public void drawLine(Size from, Size to, Color color, float thickness) {
        float packed = color.toFloatBits();
        // The renderer's dirty flag serves as the snap flag, and both ends get the same packed
        // colour.
        this.drawQuad(from.x, from.y, to.x, to.y, thickness, this.isDirty(), packed, packed);
    }
}
