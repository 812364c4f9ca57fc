package app.ui;

import input.ActionCode;
import app.game.GameResources;
import geom.Bounds;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import theme.Theme;
import util.Metrics;
import util.Results;
import util.Strings;

/**
 * Represents a clickable radio item in a radio button group.
 *
 */
public class RadioItem extends RadioButton {

    /**
     * Creates a radio item using an atlas, a base key, and two states (on/off).
     *
     * @param parent        parent container
     * @param config        layout config
     * @param gameResources shared resources for font access
     * @param index         position of the item in its group
     * @param checked       if true, the item starts selected
     * @param key           base image key
     * @param atlas         texture atlas
     * @param id            widget id
     * @param action        associated action code
     * @param format        label format string
     * @param passive       if true, the item is non-interactive
     */
    public RadioItem(BaseContainer parent,
                     CellConfig config,
                     GameResources gameResources,
                     int index,
                     boolean checked,
                     String key,
                     TextureAtlas atlas,
                     Integer id,
                     ActionCode action,
                     String format,
                     boolean passive
    ) {
        super(parent, config);
        this.index = index;
        this.key = key;
        this.format = format;
        this.id = this.depth = id;
        this.action = action;
        this.atlas = atlas;
        this.gameResources = gameResources;
        this.textBounds = new Bounds();
        this.passive = passive;
        this.textEnabled = !passive;

        // A starting selection does not notify the group, so any other item created as checked
        // stays selected.
        if (checked) updateSelected();
        else applyOffState();

        // Runs after the state is set, because fitText and measureText need label and texture.
        // Unlike ToggleBox, no caption is stored here; draw builds it each frame.
        parentWidth = new Float(parentBounds != null ? parentBounds.width : 0);
        this.displayText = textEnabled ? Strings.fitToWidth(label, format, parentWidth.intValue()) : "";
        measureText();
        layoutChildren();

    }

    /**
     * Applies the "selected" state: selects the on texture and the label font.
     */
    private void updateSelected() {
        pressed = true;

        Texture region = atlas.findRegion(key + "_on", -1);
        if (region == null) region = atlas.findRegion(key, -1);
        texture = new Texture(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());

        // Bounds are created only once, at the origin and sized to the texture, whichever state
        // method runs first.
        if (bounds == null) {
            bounds = new Bounds((bounds != null ? bounds.x : 0), (bounds != null ? bounds.y : 0), texture.getRegionWidth(), texture.getRegionHeight());
        }

        label = gameResources.redFonts.get(cell.fontSize);
        label.getData().setScale(Metrics.scaleX, Metrics.scaleY);
    }

    /**
     * Handles press and triggers state transition.
     */
    @Override
    public boolean handlePress(float mouseX, float mouseY) {
        touchX = mouseX;
        touchY = mouseY;
        boolean inside = (cell == null || !cell.hidden) && bounds.contains(mouseX, mouseY);
        inside = passive ? false : inside;

        // Selecting only happens on a press inside an unselected item that has an action. A press
        // elsewhere never deselects it; deselection comes through the parent.
        if (inside && !pressed && action != null) {
            updateSelected(); // poner en ON visual
            notifySelected(); // apagar otros radios
        }

        return inside;
    }

    /**
     * Applies the "off" state: selects the off texture and the title font.
     */
    @Override
    public void applyOffState() {
        pressed = false;

        Texture region = atlas.findRegion(key + "_off", -1);
        if (region == null) region = atlas.findRegion(key, -1);
        texture = new Texture(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());

        // Bounds are created only on the first state change; later calls keep the laid-out bounds.
        if (bounds == null)
            bounds = new Bounds((bounds != null ? bounds.x : 0), (bounds != null ? bounds.y : 0), texture.getRegionWidth(), texture.getRegionHeight());

        label = gameResources.findFont("title", cell.fontSize);
        label.getData().setScale(Metrics.scaleX, Metrics.scaleY);
    }

    /**
     * Render the base texture and optional text and data.
     */
    @Override
    public void draw(Canvas canvas) {
        if (cell == null || !cell.hidden) {
            setColor(Theme.colors.get());
            canvas.draw(texture, bounds.x, bounds.y, 0, 0, bounds.width, bounds.height, 1, 1, 0);

            if (format != null) {
                // Recomputed every frame from the parentWidth captured at construction.
                this.displayText = textEnabled ? Strings.fitToWidth(label, format, parentWidth.intValue()) : "";
                String caption = displayText + ((data != null && data instanceof String) ? ((!data.equals("")) ? data : "") : "");

                label.draw(canvas, caption, textBounds.x, textBounds.y);

                if (data != null && data instanceof Texture) {
                    Texture image = (Texture) data;
                    float x = textBounds.x - image.getRegionWidth() * Metrics.scaleX / 4;
                    float y = textBounds.y - image.getRegionHeight() * Metrics.scaleY / 2;
                    canvas.draw(image, x, y, 0, 0, image.getTexture().getWidth(), image.getTexture().getHeight(), 0.03f * Metrics.scaleX, 0.03f * Metrics.scaleY, 0);
                }
            }
        }
    }

    @Override
    public void refresh() {
        // The cell is refreshed first so that layoutChildren reads its updated values.
        if (cell != null) cell.refresh();
        layoutChildren();
    }

    @Override
    public void setData(Object value) {
        data = value;
    }

    public void measureText() {
        GlyphLayout measurer = new GlyphLayout();
        measurer.setText(this.label, this.displayText);
        textBounds.width = measurer.width;
        textBounds.height = measurer.height;
        float textureWidth = texture.getRegionWidth() * Metrics.scaleX;
        float textureHeight = texture.getRegionHeight() * Metrics.scaleY;
        // Unlike ToggleBox, there is no 90% margin and the height always equals the scaled texture
        // height. For example, text 120 wide on a 100-wide texture gives a width of 150.
        if (textBounds.width > textureWidth) {
            bounds.width = textBounds.width + textBounds.width / 4;
        } else {
            bounds.width = textureWidth;
        }
        bounds.height = textureHeight;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Asks the parent container to clear the selection of the other items in the group.
     */
    public void notifySelected() {
        // Requires a parent. Passing this lets the parent tell which item stays selected.
        parent.clearOtherSelection(this);
    }

    /**
     * Indicates whether this radio was pressed or not.
     */
    public boolean isHit(float x, float y) {
        // Unlike ToggleBox.hitTest, this leaves the selected state untouched.
        boolean hit = (cell == null || !cell.hidden) && bounds.contains(x, y);
        return passive ? false : hit;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public ActionCode pickTarget(float x, float y) {
        if (isHit(x, y)) {
            return this.action;
        }
        return Results.of(-1);
    }

    @Override
    public void layoutChildren() {
        int rows = cell.hasMapObject ? 1 : parent != null ? parent.layout.rows : 1;
        int cols = cell.hasMapObject ? 1 : parent != null ? parent.layout.columns - (cell.colspan - 1) : 1;
        int row = cell.hasMapObject ? 1 : cell.row;
        int col = cell.hasMapObject ? 1 : cell.column - 1;

        if (cell.hasMapObject || parent == null) {
            bounds.x = cell.position.x;
            bounds.y = cell.position.y;
        } else {

            if (textBounds.width > texture.getRegionWidth()) {
                bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols - (parentBounds.width / cols + (textBounds.width + textBounds.width / 4)) / 2;
            } else {
                // alignX: 0 column edge, 1 column centre, 2 and 4 right, 3 left
                if (cell.alignX.equals(0)) {
                    bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols;

                } else if (cell.alignX.equals(1)) {
                    bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols - (parentBounds.width / cols + bounds.width) / 2;
                } else if (cell.alignX.equals(2)) {
                    bounds.x = parentBounds.x + (parentBounds.width - bounds.width);
                } else if (cell.alignX.equals(3)) {
                    bounds.x = parentBounds.x;
                } else if (cell.alignX.equals(4)) {

                    bounds.x = parentBounds.x + ((parentBounds != null ? parentBounds.width : 0) - bounds.width);
                }
            }
            // alignY: 3 top, 4 bottom, otherwise centred in the row
            if (cell.alignY.equals(3)) {
                bounds.y = parentBounds.y + (parentBounds != null ? parentBounds.height : 0) - cell.padTop - (bounds != null ? bounds.height : 0);
            } else if (cell.alignY.equals(4)) {
                bounds.y = parentBounds.y;
            } else {
                bounds.y = parentBounds.y + ((parentBounds != null ? parentBounds.height : 0) * ((rows - row) + 1) / rows) - ((parentBounds != null ? parentBounds.height / rows : 0) + (bounds != null ? bounds.height : 0)) / 2;

            }
        }

        // Centres the text in the unscaled box; y is the top of the text, for example bounds.y +
        // 42 for a height of 64 with 20-high text.
        textBounds.x = bounds.x + bounds.width - (bounds.width + textBounds.width) / 2;
        textBounds.y = bounds.y + bounds.height - (bounds.height + textBounds.height) / 2 + textBounds.height;


    }

    @Override
    public float getContentWidth() {
        return bounds.getWidth();
    }

    @Override
    public float getContentHeight() {
        return bounds.getHeight();
    }


    private int index;
}
