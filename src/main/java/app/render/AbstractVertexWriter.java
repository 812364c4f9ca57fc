/*
 * Pairs the writer base with the two buffer kinds Renderer picks between: PlainWriter for a
 * VertexBuffer and IndexedWriter for an IndexedBuffer. scratch is one static Bounds shared by
 * every instance.
 */
package app.render;

import geom.Bounds;

/**
 * Base class of the vertex writers for plain and indexed buffers.
 */
abstract class AbstractVertexWriter<T extends VertexBuffer> extends WriterBase<T> {

    static final Bounds scratch = new Bounds();

    AbstractVertexWriter(T buffer, Renderer owner) {
        super(buffer, owner);
    }

    static class PlainWriter extends AbstractVertexWriter<VertexBuffer> {

        PlainWriter(VertexBuffer buffer, Renderer owner) {
            super(buffer, owner);
        }
    }

    static class IndexedWriter extends AbstractVertexWriter<IndexedBuffer> {

        IndexedWriter(IndexedBuffer buffer, Renderer owner) {
            super(buffer, owner);
        }
    }
}
