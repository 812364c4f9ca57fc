/*
 * A writer over the shared vertex buffer with no drawing methods of its own. It carries two static
 * Size scratch values shared by all instances.
 */
package app.render;

import geom.Size;

class LineWriter extends WriterBase<VertexBuffer> {

    LineWriter(VertexBuffer buffer, Renderer owner) {
        super(buffer, owner);
    }

    static final Size scratchJ = new Size();
    static final Size scratchK = new Size();
}
