// Stands in for libGDX's SpriteBatch: a PolygonSpriteBatch that also takes app.render's vertex arrays.
package gfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Canvas extends PolygonSpriteBatch implements IndexedBatch {

    @Override
    public void drawVertices(Texture texture, float[] vertices, int offset, int count) {
        draw(texture, vertices, offset, count);
    }

    @Override
    public void drawIndexed(Texture texture, float[] vertices, int vertexOffset, int vertexCount,
            short[] triangles, int triangleOffset, int triangleCount) {
        draw(texture, vertices, vertexOffset, vertexCount, triangles, triangleOffset, triangleCount);
    }

    public void begin(Matrix4 projection) {
        setProjectionMatrix(projection);
        begin();
    }

    /** Nothing to reset between a projection change and drawing. */
    public void reset() {
    }
}
