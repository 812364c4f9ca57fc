/*
 * A buffer writer with no drawing methods of its own. Each instance holds two ShapePath objects,
 * and two static Size scratch values are shared by all instances.
 */
package app.render;

import geom.Size;

import shapes.ShapePath;

class PolygonWriter extends WriterBase<VertexBuffer> {

    ShapePath cornerA = new ShapePath();
    ShapePath cornerB = new ShapePath();

    PolygonWriter(VertexBuffer buffer, Renderer owner) {
        super(buffer, owner);
    }

    static final Size scratchL = new Size();
    static final Size scratchM = new Size();
}
