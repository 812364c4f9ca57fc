package app.render;

import com.badlogic.gdx.math.Matrix4;

import gfx.DrawBatch;
import gfx.IndexedBatch;
import gfx.Texture;

public abstract class Renderer {

    /**
     * Static scratch values shared by every renderer instance.
     */
    protected static final Matrix4 TMP_MATRIX = new Matrix4();

    protected static final float[] TMP_VALUES = new float[6];

    final VertexBuffer buffer;
    protected final AbstractVertexWriter<? extends VertexBuffer> drawer;

    protected final QuadWriter quadWriter;
    protected final PolygonWriter polygonWriter;
    protected final LineWriter lineWriter;

    float zoom = 1f;

    boolean dirty = false;

    /**
     * Constructs a new renderer that draws to the given batch.
     *
     * @param context The {@link DrawBatch} to draw to.
     * @param region The region the drawer uses.
     */
    Renderer(DrawBatch context, Texture region) {
        super();

        // Indexed batches get a buffer that carries an index array. The drawer type must match the
        // buffer, which is why the cast is needed.
        if (context instanceof IndexedBatch) {
            // Configure the indexed drawer
            this.buffer = new IndexedBuffer((IndexedBatch) context, region);
            this.drawer = new AbstractVertexWriter.IndexedWriter((IndexedBuffer) buffer, this);
        } else {
            // Configure the default drawer
            this.buffer = new VertexBuffer(context, region);
            this.drawer = new AbstractVertexWriter.PlainWriter(buffer, this);
        }

        // Initialize drawers
        this.quadWriter = new QuadWriter(this.buffer, this);
        this.polygonWriter = new PolygonWriter(this.buffer, this);
        this.lineWriter = new LineWriter(this.buffer, this);
    }

    public boolean isDirty() {
        return dirty;
    }
}
