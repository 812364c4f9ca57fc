/*
 * Draws tiled, scrolling backgrounds. On each frame, render() moves its own orthographic camera by
 * speed times the frame delta. It then fills the viewport for each Cell with repeated copies of
 * that cell's texture, offset by the camera position scaled by the cell's parallax ratio. Cells
 * are drawn in array order, each in its own begin/end pass of one Canvas, so later cells land on
 * top.
 */
package app.menu;

import geom.Size;

import gfx.Canvas;

import graphics.OrthographicCamera;

public class Layout {

    private Cell[] items;
    private OrthographicCamera layoutCamera;
    public Size speed = new Size();
    /**
     * The batch used to draw the cells
     */
    private Canvas batch;

    public Layout(Cell[] cells, float screenWidth, float screenHeight, Size speed) {
        this.items = cells;
        this.speed.set(speed);

        this.layoutCamera = new OrthographicCamera(screenWidth, screenHeight);
        this.batch = new Canvas();
    }

    public void render(float delta) {
        // Position the camera
        this.layoutCamera.position.add(this.speed.x * delta,
                                                  this.speed.y * delta, 0);

        // Render the cells
        for (Cell item : this.items) {

            // The projection is taken from the camera after this frame's move.
            this.batch.setProjectionMatrix(this.layoutCamera.combined);
            this.batch.begin();

            // Calculate the horizontal start
            float x = -this.layoutCamera.position.x * item.parallaxRatio.x % (item.region.getRegionWidth() + item.padding.x);
            // The remainder keeps the start within one tile step of zero. For example, camera x
            // 130, ratio 1, width 64 and padding 0 give x = -130 % 64 = -2. When scrolling left,
            // the start moves back one more step so the left edge stays covered.
            if (this.speed.x < 0) {
                x += -(item.region.getRegionWidth() + item.padding.x);
            }

            // The do-while always draws at least one column and one row. Columns continue until x
            // reaches the viewport width.
            do {
                // Calculate the vertical start
                float y = -this.layoutCamera.position.y * item.parallaxRatio.y % (item.region.getRegionHeight() + item.padding.y);
                if (this.speed.y < 0) {
                    y += -(item.region.getRegionHeight() + item.padding.y);
                }

                do {
                    this.batch.draw(item.region,
                                                    (-this.layoutCamera.viewportWidth / 2) + x + item.origin.x,
                                                    (-this.layoutCamera.viewportHeight / 2) + y + item.origin.y);

                    // Calculate the next y
                    y += (item.region.getRegionHeight() + item.padding.y);
                } while (y < this.layoutCamera.viewportHeight);

                // Calculate the next x
                x += (item.region.getRegionWidth() + item.padding.x);
            } while (x < this.layoutCamera.viewportWidth);

            this.batch.end();
        }
    }
}
