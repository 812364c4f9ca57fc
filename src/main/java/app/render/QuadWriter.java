package app.render;

class QuadWriter extends WriterBase<VertexBuffer> {

    QuadWriter(VertexBuffer buffer, Renderer owner) {
        super(buffer, owner);
    }

    /**
     * Writes a thick line from {@code (x,y)} to {@code (x2,y2)} as a quad and flushes the buffer.
     *
     * @param x The x coordinate of the first point.
     * @param y The y coordinate of the first point.
     * @param x2 The x coordinate of the second point.
     * @param y2 The y coordinate of the second point.
     * @param lineWidth The line width.
     * @param snap Whether the points are snapped to the grid.
     * @param topColor The packed color at the first point.
     * @param bottomColor The packed color at the second point.
     */
    void drawQuad(float x, float y, float x2, float y2, float lineWidth, boolean snap, float topColor, float bottomColor) {

        // Write the quad
        this.writeQuad(x, y, x2, y2, lineWidth, snap,
                       topColor, bottomColor);

        // Render the quad
        this.buffer.flush();
    }

    /**
     * Writes one quad. It is flushed at once unless the buffer is dirty, so only a dirty buffer
     * batches quads.
     */
    void writeQuad(float x, float y, float x2, float y2, float lineWidth, boolean snap, float topColor, float bottomColor) {

        // Ensure we have enough space for the quad
        this.buffer.ensureQuad();

        // Get the slop
        float dx = (x2 - x);
        float dy = (y2 - y);

        // Check if snapping is enabled
        if (snap) {
            // Snap the position to the nearest grid position
            x = MathUtils.snapToGrid(x, this.buffer.lineWidth, this.buffer.lineHalfWidth) - (this.buffer.lineEpsilon * Math.signum(dx));
            // Snapping moves each end to a grid-cell centre, then pushes it outward by epsilon
            // along the line, e.g. width 1 turns 3.2 into 3.5 minus 0.001 when dx is positive.
            y = MathUtils.snapToGrid(y, this.buffer.lineWidth, this.buffer.lineHalfWidth) - (this.buffer.lineEpsilon * Math.signum(dy));
            x2 = MathUtils.snapToGrid(x2, this.buffer.lineWidth, this.buffer.lineHalfWidth) + (this.buffer.lineEpsilon * Math.signum(dx));
            y2 = MathUtils.snapToGrid(y2, this.buffer.lineWidth, this.buffer.lineHalfWidth) + (this.buffer.lineEpsilon * Math.signum(dy));

            // Get the slop
            dx = (x2 - x);
            // Recomputed so the corner offsets follow the snapped, lengthened segment.
            dy = (y2 - y);
        }

        // Compute the outer corners
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        // Vertical and horizontal lines use exact half-width offsets. A zero-length line also
        // takes this branch, which avoids dividing by zero.
        if (x == x2) {
            offsetX = (lineWidth * 0.5f);
            offsetY = 0.0f;
        } else if (y == y2) {
            offsetX = 0.0f;
            offsetY = (lineWidth * 0.5f);
        } else {
            // The offset is perpendicular with length half the width, e.g. dx 3, dy 4, width 2
            // gives scale 0.2, offsetX 0.8, offsetY 0.6.
            float scale = 1.0f / (float) Math.sqrt((dy * dy) + (dx * dx)) * (lineWidth * 0.5f);
            offsetX = dy * scale;
            offsetY = dx * scale;
        }

        // Compute the corners
        this.writeX1(x + offsetX);
        this.writeY1(y - offsetY);
        this.writeX2(x - offsetX);
        this.writeY2(y + offsetY);
        this.writeX3(x2 - offsetX);
        this.writeY3(y2 + offsetY);
        this.writeX4(x2 + offsetX);
        this.writeY4(y2 - offsetY);

        // Set the correct color for the quad
        this.writeColorTopLeft(topColor);
        this.writeColorTopRight(topColor);
        this.writeColorBottomRight(bottomColor);
        this.writeColorBottomLeft(bottomColor);

        // Increment the vertex offset
        this.buffer.nextVertex();
        if (!this.buffer.isDirty()) {
            // Draw the data right away
            this.buffer.flush();
        }
    }
}
