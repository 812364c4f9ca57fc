// Stands in for libGDX's SpriteBatch: a PolygonSpriteBatch under the names the game code uses.
package gfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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

    public void setProjection(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    public void begin(Matrix4 projection) {
        setProjectionMatrix(projection);
        begin();
    }

    /** Nothing to reset between a projection change and drawing. */
    public void reset() {
    }

    public void prepare() {
    }

    /** update() and draw() with no arguments open and close a frame (begin / end). */
    public void update() {
        begin();
    }

    public void draw() {
        end();
    }

    public void drawRegion(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    public void drawTexture(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    /** gfx.Renderer's names: setCamera = setProjectionMatrix, layout = begin (draw() ends). */
    public void setCamera(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    public void layout() {
        begin();
    }
}
