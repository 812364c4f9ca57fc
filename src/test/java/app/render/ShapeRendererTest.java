/*
 * Tests how ShapeRenderer turns a line of given width into one quad of four vertices, five floats
 * each: x, y, packed colour, u and v. The corners lie half the width off each end, perpendicular
 * to the line; the start colour goes to the first two vertices and the end colour to the last two,
 * and every vertex samples the centre of the region. An indexed batch also gets six indices for
 * two triangles, while a plain batch gets only the vertices.
 */
package app.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import gfx.DrawBatch;
import gfx.IndexedBatch;
import gfx.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Color;

public class ShapeRendererTest {

    /** Records what the renderer hands to the batch: vertices, and triangles when indexed. */
    static class Recorder implements IndexedBatch {
        final List<float[]> vertices = new ArrayList<>();
        final List<short[]> triangles = new ArrayList<>();

        @Override
        public void drawVertices(com.badlogic.gdx.graphics.Texture texture, float[] data, int offset, int count) {
            // Copies the range so the record keeps these values even if the caller's array changes
            // later.
            vertices.add(Arrays.copyOfRange(data, offset, offset + count));
        }

        @Override
        public void drawIndexed(com.badlogic.gdx.graphics.Texture texture, float[] data, int vertexOffset, int vertexCount, short[] indices, int indexOffset, int indexCount) {
            // Indexed draws also land in vertices, so both batch kinds can be checked the same
            // way.
            drawVertices(texture, data, vertexOffset, vertexCount);
            triangles.add(Arrays.copyOfRange(indices, indexOffset, indexOffset + indexCount));
        }
    }

    /** A plain (not indexed) batch. */
    static class PlainRecorder implements DrawBatch {
        /**
         * Implements only DrawBatch, so the renderer gets no indexed drawing from it.
         */
        final Recorder inner = new Recorder();

        @Override
        public void drawVertices(com.badlogic.gdx.graphics.Texture texture, float[] data, int offset, int count) {
            inner.drawVertices(texture, data, offset, count);
        }
    }

    /** A region whose texture coordinates are u, v, u2, v2 (no GL texture is needed). */
    static Texture region(final float u, final float v, final float u2, final float v2) {
        // No GL texture; the region reports only the overridden coordinates.
        return new Texture(null, 0, 0, 8, 8) {
            @Override public float getU() { return u; }
            @Override public float getV() { return v; }
            @Override public float getU2() { return u2; }
            @Override public float getV2() { return v2; }
        };
    }

    /** x, y of the four corners of the one quad drawn. */
    static float[] corners(float[] quad) {
        // With a stride of 5, vertex i has its x and y at 5*i and 5*i+1.
        return new float[] {quad[0], quad[1], quad[5], quad[6], quad[10], quad[11], quad[15], quad[16]};
    }

    @Test
    public void thickLineIsOneQuadWithCornersColoursAndRegionCentre() {
        PlainRecorder batch = new PlainRecorder();
        // From (0,0) to (3,4) the length is 5 and the direction (0.6,0.8); half of width 2 along
        // the normal is (0.8,-0.6), so the corners are (0.8,-0.6), (-0.8,0.6), (2.2,4.6) and
        // (3.8,3.4).
        new ShapeRenderer(batch, region(0.25f, 0.5f, 0.5f, 0.75f)).drawQuad(0, 0, 3, 4, 2, false, 1f, 2f);

        assertEquals(1, batch.inner.vertices.size());
        float[] quad = batch.inner.vertices.get(0);
        assertEquals(20, quad.length);
        assertArrayEquals(new float[] {0.8f, -0.6f, -0.8f, 0.6f, 2.2f, 4.6f, 3.8f, 3.4f}, corners(quad), 1e-5f);
        assertArrayEquals(new float[] {1f, 1f, 2f, 2f}, new float[] {quad[2], quad[7], quad[12], quad[17]}, 0f);
        for (int i = 0; i < 20; i += 5) {
            // The region's centre: u is (0.25+0.5)/2 = 0.375 and v is (0.5+0.75)/2 = 0.625.
            assertEquals(0.375f, quad[i + 3], 0f);
            assertEquals(0.625f, quad[i + 4], 0f);
        }
    }

    @Test
    public void straightZeroLengthAndSnappedLinesOffsetByHalfTheWidth() {
        PlainRecorder batch = new PlainRecorder();
        ShapeRenderer renderer = new ShapeRenderer(batch, region(0, 0, 1, 1));
        renderer.drawQuad(1, 0, 1, 5, 2, false, 0, 0);
        renderer.drawQuad(0, 1, 5, 1, 2, false, 0, 0);
        // A zero-length line still gets a quad, widened only along x: corners at x 3 and 1, with
        // no height.
        renderer.drawQuad(2, 2, 2, 2, 2, false, 0, 0);
        // Snapped ends go to cell centres, pushed 0.001 outward along the line.
        renderer.drawQuad(0.2f, 0.2f, 3.2f, 0.2f, 2, true, 0, 0);

        List<float[]> quads = batch.inner.vertices;
        assertArrayEquals(new float[] {2, 0, 0, 0, 0, 5, 2, 5}, corners(quads.get(0)), 0f);
        assertArrayEquals(new float[] {0, 0, 0, 2, 5, 2, 5, 0}, corners(quads.get(1)), 0f);
        assertArrayEquals(new float[] {3, 2, 1, 2, 1, 2, 3, 2}, corners(quads.get(2)), 0f);
        // 0.2 and 3.2 snap to 0.5 and 3.5, then move 0.001 outward to 0.499 and 3.501; y snaps to
        // 0.5, and half the width either side gives -0.5 and 1.5.
        assertArrayEquals(new float[] {0.499f, -0.5f, 0.499f, 1.5f, 3.501f, 1.5f, 3.501f, -0.5f}, corners(quads.get(3)), 1e-5f);
    }

    @Test
    public void indexedBatchGetsTwoTrianglesPerQuad() {
        Recorder batch = new Recorder();
        ShapeRenderer renderer = new ShapeRenderer(batch, region(0, 0, 1, 1));
        renderer.drawQuad(0, 0, 3, 4, 2, false, 1f, 2f);
        // A vertical line takes the same indexed path and also yields 20 floats.
        renderer.drawQuad(0, 0, 0, 4, 2, false, 1f, 2f);

        assertEquals(2, batch.triangles.size());
        for (short[] triangles : batch.triangles) {
            // Both triangles share vertices 0 and 2, the quad's diagonal.
            assertArrayEquals(new short[] {0, 1, 2, 0, 2, 3}, triangles);
        }
        assertEquals(20, batch.vertices.get(1).length);
    }

    @Test
    public void markerLineGoesThroughDrawLineInOneColour() {
        PlainRecorder batch = new PlainRecorder();
        LineDrawer shapes = new ShapeRenderer(batch, region(0, 0, 1, 1));
        shapes.line(new Vector2(0, 0), new Vector2(3, 4), Color.RED, 2f);

        float[] quad = batch.inner.vertices.get(0);
        assertArrayEquals(new float[] {0.8f, -0.6f, -0.8f, 0.6f, 2.2f, 4.6f, 3.8f, 3.4f}, corners(quad), 1e-5f);
        // Both ends carry the packed float of the one colour given.
        float red = new graphics.Color(Color.RED).toFloatBits();
        assertArrayEquals(new float[] {red, red, red, red}, new float[] {quad[2], quad[7], quad[12], quad[17]}, 0f);
    }

    @Test
    public void snapToGridGivesCellCentres() {
        assertEquals(3.5f, MathUtils.snapToGrid(3.2f, 1, 0.5f), 0f);
        // -0.6 lies in the cell from -1 to 0, whose centre is -0.5.
        assertEquals(-0.5f, MathUtils.snapToGrid(-0.6f, 1, 0.5f), 0f);
        // the upper half of a cell keeps that cell's centre
        assertEquals(3.5f, MathUtils.snapToGrid(3.9f, 1, 0.5f), 0f);
    }
}
