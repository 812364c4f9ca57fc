// Stands in for libGDX's Batch as app.render draws into it: a vertex array per texture.
package gfx;

public interface DrawBatch {

    /**
     * Draws count floats of vertices from offset, 5 floats a corner (x, y, packed colour, u, v).
     */
    void drawVertices(com.badlogic.gdx.graphics.Texture texture, float[] vertices, int offset, int count);
}
