// Stands in for libGDX's PolygonBatch: vertices drawn as indexed triangles.
package gfx;

public interface IndexedBatch extends DrawBatch {

    void drawIndexed(com.badlogic.gdx.graphics.Texture texture, float[] vertices, int vertexOffset, int vertexCount,
            short[] triangles, int triangleOffset, int triangleCount);
}
