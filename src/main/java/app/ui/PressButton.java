/*
 * An image button placed in a container cell: it takes an atlas region by key, preferring the
 * "_off" variant when idle and "_on" when pressed, and its hit area is that region's size scaled
 * by Metrics. The constructors select the idle frame first, which sets the texture and creates the
 * hit area, then size and lay it out. layout places the hit area in the parent grid, or at the
 * cell's map position, and centres the label bounds over it. handleTouch swaps frames while a
 * touch moves, and hitTest and findHit return to the idle frame and report the action code, or a
 * -1 result on a miss.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import app.game.GameResources;
import geom.Bounds;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.ImageRegion;
import util.Metrics;
import util.Results;
import input.ActionCode;

public class PressButton extends Widget {

    /**
     * maxWidth is the parent width, or 0 when there are no parent bounds.
     */
    public PressButton(BaseContainer parent, CellConfig config, GameResources resources, String key, TextureAtlas atlas, Integer id, ActionCode action) {
        super(parent, config);
        this.resources = resources;
        this.textureKey = key;
        this.atlas = atlas;
        this.id = id;
        this.actionCode = action;
        this.bounds = new Bounds();

        // This must come before updateSize, because it sets the texture and creates the hit area
        // that updateSize resizes.
        restoreIdleFrame();
        this.maxWidth = Float.valueOf(parentBounds != null ? parentBounds.width : 0.0f);
        updateSize();
        layout();
    }

    /**
     * Unlike the first constructor, this leaves maxWidth unset and takes disabled and enabled from
     * isOff; a disabled button never reports a hit.
     */
    public PressButton(BaseContainer parent, CellConfig config, GameResources resources, String key, TextureAtlas atlas, Integer id, ActionCode action, boolean isOff) {
        super(parent, config);
        this.textureKey = key;
        this.id = id;
        this.actionCode = action;
        this.atlas = atlas;
        this.resources = resources;
        this.bounds = new Bounds();
        this.disabled = isOff;
        this.enabled = !isOff;
        restoreIdleFrame();
        updateSize();
        layout();
    }

    /**
     * Builds a new ImageRegion over the same texture and rectangle as the atlas region, so the
     * stored frame is a separate object.
     */
    private void activatePressedFrame() {
        this.pressed = true;
        ImageRegion region = this.atlas.findRegion(this.textureKey + "_on", -1);
        if (region == null) {
            region = this.atlas.findRegion(this.textureKey, -1);
        }
        // If neither the "_on" key nor the plain key is in the atlas, region stays null here, so the
        // atlas must hold at least the plain key.
        this.texture = new ImageRegion(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public boolean handleTouch(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
        // A touch hits only when there is no cell or the cell is not hidden, and the point lies in
        // the hit area; disabled overrides both.
        boolean hit = (this.cell == null || !this.cell.hidden) && this.hitArea.contains(touchX, touchY);
        if (this.disabled) {
            hit = false;
        }
        // The pressed frame is loaded only once per press, and only when there is an action code;
        // leaving the area while pressed restores the idle frame.
        if (hit && !this.pressed && this.actionCode != null) {
            activatePressedFrame();
        } else if (!hit && this.pressed) {
            restoreIdleFrame();
        }
        return hit;
    }

    @Override
    public void restoreIdleFrame() {
        this.pressed = false;
        ImageRegion region = this.atlas.findRegion(this.textureKey + "_off", -1);
        if (region == null) {
            region = this.atlas.findRegion(this.textureKey, -1);
        }
        this.texture = new ImageRegion(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
        // The hit area is created once, at 0,0 with the unscaled region size; later calls keep its
        // position and size, which updateSize and layout set.
        if (this.hitArea == null) {
            this.hitArea = new Bounds(this.hitArea != null ? this.hitArea.x : 0.0f, this.hitArea != null ? this.hitArea.y : 0.0f, this.texture.getRegionWidth(), this.texture.getRegionHeight());
        }
    }

    @Override
    public void draw(Canvas renderer) {
        if (this.cell == null || !this.cell.hidden) {
            tick(Gdx.graphics.getDeltaTime());
            float x = this.hitArea.x;
            float y = this.hitArea.y;
            float width = this.hitArea.width;
            float height = this.hitArea.height;
            // With the origin at the centre, scale and rotation act around the middle of the hit
            // area.
            float originX = width / 2.0f;
            float originY = height / 2.0f;
            // Without a cell, the frame is drawn at scale 1 and rotation 0.
            float scaleX = this.cell != null ? this.cell.scaleX.floatValue() : 1.0f;
            float scaleY = this.cell != null ? this.cell.scaleY.floatValue() : 1.0f;
            float rotation = this.cell != null ? this.cell.rotation : 0.0f;
            renderer.draw(this.texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }
    }

    @Override
    public void refresh() {
        if (this.cell != null) {
            this.cell.resetPath();
        }
        layout();
    }

    @Override
    public float getWidth() {
        return this.hitArea.getWidth();
    }

    @Override
    public float getHeight() {
        return this.hitArea.getHeight();
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void onDetach() {
    }

    /**
     * Only the hit area's size changes, not its position; for example, a 64x32 region with scales
     * 1.5 and 2 gives 96x64.
     */
    public void updateSize() {
        float width = this.texture.getRegionWidth() * Metrics.scaleX;
        float height = this.texture.getRegionHeight() * Metrics.scaleY;
        this.hitArea.width = width;
        this.hitArea.height = height;
    }

    /**
     * Unlike handleTouch, this always drops a pressed frame whether or not the point hits, so a
     * release check ends the pressed look.
     */
    public boolean hitTest(float x, float y) {
        boolean hit = (this.cell == null || !this.cell.hidden) && this.hitArea.contains(x, y);
        if (this.disabled) {
            hit = false;
        }
        if (this.pressed) {
            restoreIdleFrame();
        }
        return hit;
    }

    @Override
    public ActionCode findHit(float x, float y) {
        return hitTest(x, y) ? this.actionCode : Results.of(Integer.valueOf(-1));
    }

    @Override
    public void layout() {
        // Grid placement runs only for a cell with no map object inside a container; a map-object
        // cell copies the cell position, and with no cell x and y stay as they are.
        if (cell != null && !cell.hasMapObject && this.container != null) {
            int totalRows = this.container.layout.rows;
            // Columns left for this cell once its extra spanned columns are taken off.
            int totalCols = this.container.layout.columns.intValue() - (this.cell.colspan.intValue() - 1);
            int row = this.cell.row;
            // The cell column is 1-based and becomes 0-based here; the modulo wraps columns past
            // totalCols.
            int column = this.cell.column.intValue() - 1;
            if (this.bounds.width > this.texture.getRegionWidth()) {
                // The label is wider than the image: centre the widened label in the cell.
                // Example: parent x 0, width 300, 3 columns, column 1 (0-based) gives cellEnd 200
                // and cellWidth 100. A label 80 wide grows to 100, so x = 200 - 100 = 100.
                float cellEnd = this.parentBounds.x + (column % totalCols + 1) * this.parentBounds.width / (float) totalCols;
                float cellWidth = this.parentBounds.width / (float) totalCols;
                float labelWidth = this.bounds.width + this.bounds.width / 4.0f;
                hitArea.x = cellEnd - (cellWidth + labelWidth) / 2.0f;
            } else if (this.cell.alignX.equals(0)) {
                // alignX 0 puts the left edge at the right end of the column slot: parent x 0,
                // width 300, 3 columns, column 0 gives x 100.
                hitArea.x = this.parentBounds.x + this.parentBounds.width * (column % totalCols + 1) / totalCols;
            } else if (!this.cell.alignX.equals(1)) {
                // alignX 2 and 4 both align the right edge with the parent's right edge, 3 aligns
                // with the parent's left edge, and other codes leave x unchanged.
                if (!this.cell.alignX.equals(2)) {
                    if (this.cell.alignX.equals(3)) {
                        hitArea.x = this.parentBounds.x;
                    } else if (this.cell.alignX.equals(4)) {
                        hitArea.x = this.parentBounds.x + (this.parentBounds.width - hitArea.width);
                    }
                } else {
                    hitArea.x = this.parentBounds.x + (this.parentBounds.width - hitArea.width);
                }
            } else {
                // alignX 1 centres in the column: width 300, 3 columns, column 0 gives cellEnd 100
                // and cellWidth 100, so a 40-wide button gets x = 100 - 70 = 30.
                float cellEnd = this.parentBounds.x + (column % totalCols + 1) * this.parentBounds.width / (float) totalCols;
                float cellWidth = this.parentBounds.width / (float) totalCols;
                hitArea.x = cellEnd - (cellWidth + hitArea.width) / 2.0f;
            }
            // alignY 3 hangs from the top less padTop, 4 sits on the bottom, and anything else
            // centres in the row, where row 1 is the top row: with 3 rows, height 300, y 0 and a
            // 40-high button, row 1 gives 300 - 70 = 230.
            if (this.cell.alignY.equals(3)) {
                hitArea.y = this.parentBounds.y + this.parentBounds.height - this.cell.padTop - hitArea.height;
            } else if (this.cell.alignY.equals(4)) {
                hitArea.y = this.parentBounds.y;
            } else {
                float rowCount = totalRows;
                hitArea.y = this.parentBounds.y + (totalRows - row + 1) * this.parentBounds.height / rowCount - (this.parentBounds.height / rowCount + hitArea.height) / 2.0f;
            }
        } else if (cell != null) {
            Bounds position = cell.position;
            hitArea.x = position.x;
            hitArea.y = position.y;
        }
        // The label is centred horizontally on the hit area; its y is the hit area's vertical
        // centre plus half the label height, the top of a label centred on it.
        bounds.x = hitArea.x + hitArea.width - (hitArea.width + bounds.width) / 2.0f;
        bounds.y = hitArea.y + hitArea.height - (hitArea.height + bounds.height) / 2.0f + bounds.height;
        // The size object is created once and then updated in place.
        if (this.size == null) {
            this.size = Results.newSize(hitArea.x, hitArea.y);
        } else {
            this.size.set(hitArea.x, hitArea.y);
        }
    }
}
