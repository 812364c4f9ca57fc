/*
 * Stages quads for a DrawBatch in one float array, five floats per vertex: x, y, packed color,
 * then u and v. Writers call ensureQuad, fill the four corners through the setters, then call
 * nextVertex. flush sends the filled part to drawVertices and resets the count. setRegion writes
 * the center of the region as every vertex's u and v across the array.
 */
package app.render;

import com.badlogic.gdx.math.Matrix4;

import gfx.DrawBatch;
import gfx.Texture;

import graphics.Color;

class VertexBuffer {

    protected static final Matrix4 TMP_MATRIX = new Matrix4();

    protected final DrawBatch target;
    protected float[] vertices;
    protected int vertexCount;
    protected Texture region;
    /**
     * alpha holds packed color bits from Color.toFloatBits, not a value from 0 to 1.
     */
    protected float alpha;

    /**
     * The half width and epsilon are computed from this initial value once, at construction,
     * giving 0.5 and 0.001.
     */
    protected float lineWidth = 1;
    protected float lineHalfWidth = lineWidth * 0.5f;
    protected float lineEpsilon = lineWidth * 0.001f;

    protected boolean dirty = false;

    VertexBuffer(DrawBatch target, Texture region) {
        this.target = target;
        this.vertices = new float[2000];
        setRegion(region);
        applyAlpha(Color.DEFAULT);
    }

    /**
     * Color is the third float of a vertex, and corners are five floats apart, so the four color
     * slots are 2, 7, 12 and 17.
     */
    void setColorTopLeft(float color) {
        this.vertices[this.vertexOffset() + 2] = color;
    }

    void setColorTopRight(float color) {
        this.vertices[this.vertexOffset() + 7] = color;
    }

    void setColorBottomRight(float color) {
        this.vertices[this.vertexOffset() + 12] = color;
    }

    void setColorBottomLeft(float color) {
        this.vertices[this.vertexOffset() + 17] = color;
    }

    /**
     * Room is counted as cornerCount times five floats. For ensureQuad that is 20: with 2000
     * floats and vertexCount 96, remainingQuads is (2000 - 1920) / 5 = 16, which is not below 4,
     * so no flush happens.
     */
    void ensureCapacity(int cornerCount) {
        // Ensure the capacity
        if (cornerCount * 5 > this.vertices.length) {
            // Grow the buffer to fit the vertices
            growBuffer(cornerCount * 5);
        } else if (this.remainingQuads() < cornerCount) {
            // Flush to make room for the vertices
            flush();
        }
    }

    void ensureQuad() {
        this.ensureCapacity(4);
    }

    public DrawBatch getTarget() {
        return target;
    }

    public float getAlpha() {
        return alpha;
    }

    int vertexOffset() {
        return this.vertexCount * 5;
    }

    void growBuffer(int minSize) {
        // Flush the vertices
        this.flush();

        // The size doubles from the current length until it reaches minSize; for example, 2000
        // with minSize 5000 gives 8000. The flush above has to come first because the new array
        // starts empty.
        int newSize = this.vertices.length;
        while (minSize > newSize) {
            newSize *= 2;
        }

        // Create the new vertex collection
        this.vertices = new float[newSize];
    }

    boolean isDirty() {
        return dirty;
    }

    boolean isFlushing() {
        return false;
    }

    void nextVertex() {
        // One call advances past a whole quad of four vertices.
        this.vertexCount += 4;
    }

    void flush() {
        // Check if there is anything to flush
        if (this.vertexCount == 0) {
            return;
        }

        // isFlushing returns false in this class, so only a subclass override can reach this.
        // throw null raises a NullPointerException.
        if (this.isFlushing()) {
            throw null;
        }

        // Draw if there is anything to render
        this.target.drawVertices(this.region.getTexture(), this.vertices, 0, this.vertexOffset());
        // Reset the vertex offset
        this.vertexCount = 0;
    }

    /**
     * Returns the previous value so that a caller can restore it.
     */
    public float setAlpha(float alpha) {
        float old = getAlpha();

        this.alpha = alpha;

        return old;
    }

    public float applyAlpha(Color color) {
        return setAlpha(color.toFloatBits());
    }

    public Texture setRegion(Texture region) {
        Texture old = this.region;

        this.region = region;

        // Use the center of the region for all texture coordinates
        float centerX = (region.getU() + region.getU2()) * 0.5f;
        // For example, u 0.25 and u2 0.5 give a center u of 0.375.
        float centerY = (region.getV() + region.getV2()) * 0.5f;
        // Set the center coordinates
        for (int i = 0; i < vertices.length; i += 5) {
            vertices[i + 3] = centerX;
            vertices[i + 4] = centerY;
        }

        return old;
    }

    int remainingQuads() {
        // The result is in floats divided by five, after subtracting twenty floats per counted
        // vertex.
        return (vertices.length - (vertexCount * 4 * 5)) / 5;
    }

    /**
     * Corner n's x is at 5 * (n - 1) from the current offset, and its y is one float after that.
     */
    protected void setX1(float x) {
        this.vertices[this.vertexOffset() + 0] = x;
    }

    protected void setX2(float x) {
        this.vertices[this.vertexOffset() + 5] = x;
    }

    protected void setX3(float x) {
        this.vertices[this.vertexOffset() + 10] = x;
    }

    protected void setX4(float x) {
        this.vertices[this.vertexOffset() + 15] = x;
    }

    protected void setY1(float y) {
        this.vertices[this.vertexOffset() + 1] = y;
    }

    protected void setY2(float y) {
        this.vertices[this.vertexOffset() + 6] = y;
    }

    protected void setY3(float y) {
        this.vertices[this.vertexOffset() + 11] = y;
    }

    protected void setY4(float y) {
        this.vertices[this.vertexOffset() + 16] = y;
    }
}
