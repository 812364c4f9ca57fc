/*
 * Adds a short index array to VertexBuffer so that each quad is drawn as two triangles through an
 * IndexedBatch. nextVertex appends the six indices of the quad just written, then advances the
 * vertex count. flush hands the vertices and indices together to drawIndexed and then resets both
 * counters.
 */
package app.render;

import gfx.IndexedBatch;
import gfx.Texture;

class IndexedBuffer extends VertexBuffer {

    protected int triangleCount = 0;
    protected short[] indices;

    IndexedBuffer(IndexedBatch target, Texture region) {
        // Index room is three shorts per five floats, using integer division. For example, the
        // 2000-float starting array gives 400 * 3 = 1200 shorts.
        super(target, region);

        // Create the index array
        this.indices = new short[(int) Math.ceil(((this.vertices.length / 5) * 3))];
    }

    public IndexedBatch getMesh() {
        return (IndexedBatch) super.getTarget();
    }

    int indexOffset() {
        // Each triangle takes three shorts.
        return this.triangleCount * 3;
    }

    void addTriangle(short vertex1, short vertex2, short vertex3) {
        int idx = this.indexOffset();

        this.indices[idx + 0] = vertex1;
        this.indices[idx + 1] = vertex2;
        this.indices[idx + 2] = vertex3;

        this.triangleCount += 1;
    }

    @Override
    void growBuffer(int minSize) {
        // super.growBuffer flushes first, so the old indices are drawn before this array is
        // replaced with one sized for the new vertex array.
        super.growBuffer(minSize);

        // Update the index array
        this.indices = new short[(int) Math.ceil(((this.vertices.length / 5) * 3))];
    }

    @Override
    void nextVertex() {
        // The quad's four vertices, counted from vertexCount, are split into triangles (v, v+1,
        // v+2) and (v, v+2, v+3). For example, vertexCount 8 gives 8,9,10 and 8,10,11. This must
        // run before super.nextVertex adds 4.
        this.addTriangle((short) this.vertexCount, (short) (this.vertexCount + 1), (short) (this.vertexCount + 2));
        this.addTriangle((short) (this.vertexCount), (short) (this.vertexCount + 2), (short) (this.vertexCount + 3));

        super.nextVertex();
    }

    @Override
    void flush() {
        // Check if there is anything to flush
        if (this.vertexCount == 0) {
            return;
        }

        if (this.isFlushing()) {
            throw null;
        }

        // Draw if there is anything to render
        this.getMesh().drawIndexed(this.region.getTexture(), this.vertices, 0, this.vertexOffset(), this.indices, 0, this.indexOffset());

        // Reset the vertex offset
        this.vertexCount = 0;
        // Both counters are reset together so that indices restart at zero along with the
        // vertices.
        this.triangleCount = 0;
    }
}
