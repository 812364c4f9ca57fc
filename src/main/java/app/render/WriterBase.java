/*
 * Base of the writers that share one VertexBuffer. Each write is forwarded to the buffer at its
 * current vertex offset, so a series of writes fills one quad until buffer.nextVertex moves on.
 * owner is the Renderer that built the writer. The static scratch Size values are shared by every
 * writer.
 */
package app.render;

import geom.Size;

abstract class WriterBase<T extends VertexBuffer> {

    final Renderer owner;

    final T buffer;

    WriterBase(T buffer, Renderer owner) {
        super();

        this.owner = owner;
        this.buffer = buffer;
    }

    /**
     * Colors go to corners 1 to 4 in the order top left, top right, bottom right, bottom left,
     * matching the x and y setters' corner numbers.
     */
    void writeColorTopLeft(float color) {
        this.buffer.setColorTopLeft(color);
    }

    void writeColorTopRight(float color) {
        this.buffer.setColorTopRight(color);
    }

    void writeColorBottomRight(float color) {
        this.buffer.setColorBottomRight(color);
    }

    void writeColorBottomLeft(float color) {
        this.buffer.setColorBottomLeft(color);
    }

    void writeX1(float x) {
        this.buffer.setX1(x);
    }

    void writeX2(float x) {
        this.buffer.setX2(x);
    }

    void writeX3(float x) {
        this.buffer.setX3(x);
    }

    void writeX4(float x) {
        this.buffer.setX4(x);
    }

    void writeY1(float y) {
        this.buffer.setY1(y);
    }

    void writeY2(float y) {
        this.buffer.setY2(y);
    }

    void writeY3(float y) {
        this.buffer.setY3(y);
    }

    void writeY4(float y) {
        this.buffer.setY4(y);
    }

    static final Size scratchC = new Size();
    static final Size scratchD = new Size();
    static final Size scratchE = new Size();
    static final Size scratchF = new Size();
    static final Size scratchG = new Size();
    static final Size scratchH = new Size();
    static final Size scratchI = new Size();
}
