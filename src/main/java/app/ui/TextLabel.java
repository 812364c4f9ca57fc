/*
 * A text widget: it takes a font from the resources by the cell's font name and size, scaled by
 * Metrics, fits the text to the parent width, and appends any non-empty string data. bounds holds
 * both the measured size and position and serves as the hit area. The constructors call
 * measureText, which loads the font through restoreIdleFrame, and then refreshText to build the
 * drawn string. layout either follows the cell's map position, centring on request, or places the
 * text in the container grid by alignment codes. Touch handling mirrors the button, but a press
 * only sets the flag and changes nothing visible.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import app.game.GameResources;
import geom.Bounds;
import gfx.Canvas;
import gfx.ImageRegion;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import util.Metrics;
import util.Results;
import util.Strings;
import input.ActionCode;

public class TextLabel extends Widget {
    /**
     * Reused for every measurement, so only the latest setText result is valid.
     */
    private GlyphLayout textMetrics = new GlyphLayout();
    /**
     * Fitted text plus any string data; draw does nothing while this is null.
     */
    private String drawnText;

    /**
     * measureText reads the cell's font settings and the parent width, so both the cell and the
     * parent bounds must be present before construction.
     */
    public TextLabel(BaseContainer parent, CellConfig config, GameResources resources, Integer id, ActionCode action, String text) {
        super(parent, config);
        this.text = text;
        this.id = id;
        this.actionCode = action;
        this.resources = resources;
        this.bounds = new Bounds();
        measureText();
        refreshText();
    }

    /**
     * The data is stored before measuring, so string data counts toward the measured width.
     */
    public TextLabel(BaseContainer parent, CellConfig config, GameResources resources, Integer id, ActionCode action, String text, Object labelData) {
        super(parent, config);
        this.text = text;
        this.data = labelData;
        this.id = id;
        this.actionCode = action;
        this.resources = resources;
        this.bounds = new Bounds();
        this.disabled = false;
        measureText();
        refreshText();
    }

    public TextLabel(BaseContainer parent, CellConfig config, GameResources resources, Integer id, ActionCode action, String text, boolean isOff) {
        super(parent, config);
        this.text = text;
        this.id = id;
        this.actionCode = action;
        this.resources = resources;
        this.bounds = new Bounds();
        this.disabled = isOff;
        measureText();
        refreshText();
    }

    /**
     * Only marks the label pressed and loads the font if missing; the drawing does not change.
     */
    private void press() {
        this.pressed = true;
        if (this.textLabel == null) {
            this.textLabel = this.resources.findFont(this.cell.fontName, this.cell.fontSize);
            this.textLabel.getData().setScale(Metrics.scaleX, Metrics.scaleY);
        }
    }

    @Override
    public boolean handleTouch(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
        boolean hit = this.bounds.contains(touchX, touchY);
        if (this.disabled) {
            hit = false;
        }
        // An action code of -1 means no action, so such a label never becomes pressed.
        if (hit && !this.pressed && this.actionCode != null && !this.actionCode.equals(-1)) {
            press();
        } else if (!hit && this.pressed && !this.actionCode.equals(-1)) {
            restoreIdleFrame();
        }
        return hit;
    }

    @Override
    public void restoreIdleFrame() {
        this.pressed = false;
        // The font is looked up once; later calls only clear the pressed flag.
        if (this.textLabel == null) {
            this.textLabel = this.resources.findFont(this.cell.fontName, this.cell.fontSize);
            this.textLabel.getData().setScale(Metrics.scaleX, Metrics.scaleY);
        }
    }

    @Override
    public void draw(Canvas renderer) {
        // Nothing is drawn while hidden or inactive, or before refreshText has produced the text.
        if (isInactive() || this.cell.hidden || this.drawnText == null) {
            return;
        }
        tick(Gdx.graphics.getDeltaTime());
        this.textLabel.draw(renderer, this.drawnText, this.bounds.x, this.bounds.y);
        // An image passed as data is drawn next to the text.
        Object labelData = this.data;
        if (labelData == null || !(labelData instanceof ImageRegion)) {
            return;
        }
        ImageRegion image = (ImageRegion) labelData;
        // The image is placed a quarter of its scaled width left of the text and half its scaled
        // height below it, but drawn at its full texture size times 0.03 times Metrics; a texture
        // 1000 wide at scale 1 draws 30 wide.
        float width = image.getRegionWidth() * Metrics.scaleX;
        float height = image.getRegionHeight() * Metrics.scaleY;
        renderer.draw(image, this.bounds.x - (width / 4.0f), this.bounds.y - (height / 2.0f), 0.0f, 0.0f, image.getTexture().getWidth(), image.getTexture().getHeight(), 0.03f * Metrics.scaleX, 0.03f * Metrics.scaleY, 0.0f);
    }

    @Override
    public void refresh() {
        this.cell.resetPath();
        layout();
    }

    @Override
    public float getWidth() {
        // Half the cell padding is added with integer division, so a padding of 5 adds 2.
        return this.bounds.getWidth() + (this.cell.padding.intValue() / 2);
    }

    @Override
    public float getHeight() {
        return this.bounds.getHeight();
    }

    /**
     * Rebuilds the drawn string but does not remeasure bounds, so the width stays that of the
     * earlier text.
     */
    @Override
    public void setData(Object data) {
        this.data = data;
        refreshText();
    }

    @Override
    public void onDetach() {
    }

    /**
     * Height is the text height plus the cell padding: text 20 high with padding 6 gives 26. A
     * map-object cell that is not finished is laid out again at once with the new size.
     */
    public void measureText() {
        restoreIdleFrame();
        this.textMetrics.setText(this.textLabel, "x");
        this.maxWidth = Float.valueOf(this.parentBounds.width);
        String rawText = this.text != null ? Strings.fitToWidth(this.textLabel, this.text, this.maxWidth.intValue()) : "";
        this.renderedText = rawText;
        this.renderedText += (this.data != null && (this.data instanceof String) && !this.data.equals("")) ? (String) this.data : "";
        this.textMetrics.setText(this.textLabel, this.renderedText);
        this.bounds.width = this.textMetrics.width;
        this.bounds.height = this.textMetrics.height + this.cell.padding.intValue();
        if (this.cell.hasMapObject && !this.cell.isFinished()) {
            layout();
        }
    }

    /**
     * Same rule as handleTouch, but any pressed state is cleared whether or not the point hits.
     */
    public boolean hitTest(float x, float y) {
        boolean hit = this.bounds.contains(x, y);
        if (this.disabled) {
            hit = false;
        }
        if (this.pressed) {
            restoreIdleFrame();
        }
        return hit;
    }

    public void refreshText() {
        // drawnText gets the fitted text plus any non-empty string data. renderedText keeps only the
        // fitted text.
        String rawText = this.text != null ? Strings.fitToWidth(this.textLabel, this.text, this.maxWidth.intValue()) : "";
        this.renderedText = rawText;
        this.drawnText = rawText + ((this.data != null && (this.data instanceof String) && !this.data.equals("")) ? (String) this.data : "");
    }

    @Override
    public ActionCode findHit(float x, float y) {
        return hitTest(x, y) ? this.actionCode : Results.of(Integer.valueOf(-1));
    }

    @Override
    public void layout() {
        // Map-object cells start at the cell position, and only alignX 1 centres them; with path
        // points, the second-to-last entry is set to the centred x instead of bounds.x.
        if (cell.hasMapObject) {
            this.bounds.x = cell.position.x;
            this.bounds.y = cell.position.y;
            Integer alignX = cell.alignX;
            if (alignX != null && alignX.equals(1)) {
                float[] points = this.cell.pathPoints;
                if (points != null) {
                    points[points.length - 2] = this.parentBounds.x + ((this.parentBounds.width - this.bounds.width) / 2.0f);
                } else {
                    // Re-fit the data, or else the text, to the parent width before centring.
                    measure: {
                        String rawText;
                        // String data is preferred over the text for refitting; if neither is a
                        // string, measuring is skipped and the previous width is used for
                        // centring.
                        if (this.data != null && (this.data instanceof String)) {
                            this.textMetrics.setText(this.textLabel, "x");
                            this.maxWidth = Float.valueOf(this.parentBounds.width);
                            rawText = this.data.toString();
                        } else {
                            if (this.text == null || !(this.text instanceof String)) {
                                break measure;
                            }
                            this.textMetrics.setText(this.textLabel, "x");
                            this.maxWidth = Float.valueOf(this.parentBounds.width);
                            rawText = this.text.toString();
                        }
                        this.renderedText = Strings.fitToWidth(this.textLabel, rawText, this.maxWidth.intValue());
                        this.textMetrics.setText(this.textLabel, this.renderedText);
                        this.bounds.width = this.textMetrics.width;
                        this.bounds.height = this.textMetrics.height + this.cell.padding.intValue();
                    }
                    // Centring example: parent x 0, width 400, text width 100 gives x 150.
                    this.bounds.x = this.parentBounds.x + ((this.parentBounds.width - this.bounds.width) / 2.0f);
                }
            }
        } else {
            int totalRows = this.container.layout.rows;
            int totalCols = this.container.layout.columns.intValue() - (this.cell.colspan.intValue() - 1);
            int row = this.cell.row;
            int column = this.cell.column.intValue() - 1;
            // Measuring first matters because the alignments below use the new width and height.
            measureText();
            if (this.cell.alignX.equals(0)) {
                // alignX 0 puts the left edge at the start of the column slot: width 300, 3
                // columns, column 1 gives x 100.
                this.bounds.x = this.parentBounds.x + this.parentBounds.width * (column % totalCols) / totalCols;
            } else if (this.cell.alignX.equals(1)) {
                this.bounds.x = this.parentBounds.x + (this.parentBounds.width - this.bounds.width) / 2.0f;
            }
            // These are separate checks, but each alignX code matches at most one; other codes
            // keep the previous x.
            if (this.cell.alignX.equals(2)) {
                this.bounds.x = this.parentBounds.x + (this.parentBounds.width - this.bounds.width);
            }
            // Centres in the row counting row 1 from the top, adding the height because y is the
            // top of the text: 3 rows, height 300, row 2, text 20 high gives 200 - 60 + 20 = 160.
            if (this.cell.alignY.equals(0) || this.cell.alignY.equals(1)) {
                float rowCount = totalRows;
                float height = this.bounds.height;
                this.bounds.y = this.parentBounds.y + (totalRows - row + 1) * this.parentBounds.height / rowCount - (this.parentBounds.height / rowCount + height) / 2.0f + height;
            }
            if (this.cell.alignY.equals(2)) {
                // With 3 rows, height 300 and row 1, this gives 150 minus half the text height.
                this.bounds.y = this.parentBounds.y + this.parentBounds.height * (totalRows - row + 1) / totalRows / 2.0f - this.bounds.height / 2.0f;
            }
            if (this.cell.alignY.equals(3)) {
                // alignY 3 puts the top 5 units below the parent's top less padTop; 4 sets y to
                // the parent's bottom.
                this.bounds.y = this.parentBounds.y + this.parentBounds.height - this.cell.padTop - 5.0f;
            }
            if (this.cell.alignY.equals(4)) {
                this.bounds.y = this.parentBounds.y;
            }
        }
    }
}
