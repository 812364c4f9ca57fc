/*
 * Image button with a wrapped caption drawn over a cost sprite, plus an optional description that
 * is either an icon texture or a text. It switches between an off look (the _off sprite and title
 * fonts) and an on look (the _on sprite and red fonts) as touches enter and leave its bounds.
 * hitTest and getActionAt report a hit and return an active button to the off look. The
 * constructors load the off look first, then wrap and measure the caption, then lay out the
 * button, cost sprite, caption and description from the grid cell or fixed position.
 */
package app.ui;

import app.game.GameResources;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import gfx.Texture;
import geom.Bounds;
import geom.Size;
import theme.Theme;
import util.Metrics;
import util.Results;
import util.Strings;
import input.ActionCode;

public class ToggleButton extends BaseView {


    /**
     * Taken from the cost_base region, or from the button's own sprite when that region is absent.
     */
    private Texture costSprite;

    /**
     * Where costSprite is drawn; created on the first layout and recomputed on each one.
     */
    private Size costPos;

    /**
     * The string draw prints; it mirrors caption after every updateCaption.
     */
    private String text;

    private boolean hideCost = false;

    /**
     * Anchor for drawing the description held in data, set in layout from the button's bounds.
     */
    private Bounds descPos;

    private BitmapFont descFont;

    public ToggleButton(final BaseContainer parent, final CellConfig config, final GameResources resources, final String spriteName,
                        final TextureAtlas atlas, final Integer id, final ActionCode action, final String title, final Object info,
                        final boolean inert) {
        super(parent, config);

        this.name = spriteName;
        this.key = title;
        // Only this constructor stores the info object, which draw shows as the description.
        this.data = info;
        this.id = id;
        this.action = action;
        this.atlas = atlas;
        this.assets = resources;

        this.textBounds = new Bounds();

        this.descPos = new Bounds();

        // An inert button is never triggered by touches, and it
        // gets an empty caption.
        this.inert = inert;
        this.showCaption = !inert;

        // resetState must run before wrapping: it loads the off sprite, creates bounds and sets
        // the label font that wrapText and measureText use.
        resetState();

        this.wrapWidth = new Float(this.parent != null ? this.parent.width : 0.0F);
        // An inert button gets an empty caption; others wrap the title to the parent's width, or 0
        // without a parent.
        this.caption = showCaption ? Strings.wrapText(label, title, wrapWidth.intValue()) : "";

        // Measuring comes before layout because layout reads both the caption size and the button
        // size.
        measureText();

        layout();

        updateCaption();
    }

    public ToggleButton(final BaseContainer parent, final CellConfig config, final GameResources resources, final String spriteName,
                        final TextureAtlas atlas, final Integer id, final ActionCode action, final String title, final boolean inert) {
        super(parent, config);

        this.name = spriteName;
        this.key = title;
        this.id = id;
        this.action = action;
        this.atlas = atlas;
        this.assets = resources;

        this.textBounds = new Bounds();

        this.descPos = new Bounds();

        this.inert = inert;
        this.showCaption = !inert;

        resetState();

        this.wrapWidth = new Float(this.parent != null ? this.parent.width : 0.0F);
        this.caption = showCaption ? Strings.wrapText(label, title, wrapWidth.intValue()) : "";

        measureText();

        layout();

        updateCaption();

    }

    /**
     * Loads the on look: the _on sprite if present, else the plain sprite, and red fonts for
     * caption and description, rescaled to the screen metrics; the cost sprite is reloaded the
     * same way as in resetState.
     */
    private void applyOnState() {
        active = true;
        Texture region = atlas.findRegion(name + "_on", -1);
        if (region == null)
            region = atlas.findRegion(name, -1);
        background = new Texture(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(),
                region.getRegionHeight());
        label = assets.redFonts.get(config.fontSize);

        descFont = assets.redFonts.get(30);

        Texture costRegion = atlas.findRegion("cost_base", -1);

        if (costRegion == null)
            costRegion = atlas.findRegion(name, -1);

        costSprite = new Texture(costRegion.getTexture(), costRegion.getRegionX(), costRegion.getRegionY(),
                costRegion.getRegionWidth(), costRegion.getRegionHeight());

        label.getData().setScale(Metrics.scaleX, Metrics.scaleY);
        descFont.getData().setScale(Metrics.scaleX, Metrics.scaleY);
    }

    @Override
    public boolean handleTouch(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;

        boolean panelVisible = config != null ? !config.hidden : true;
        // A hidden cell or an inert button never triggers.
        boolean trigger = panelVisible ? bounds.contains(touchX, touchY) : false;
        trigger = inert ? false : trigger;

        // Entering the bounds switches to the on look once, and only when there is an action;
        // moving out while on switches back.
        if (trigger && !active && action != null) {
            applyOnState();
        } else if (!trigger && active) {
            resetState();
        }

        return trigger;
    }

    @Override
    public void resetState() {
        active = false;
        Texture region = atlas.findRegion(name + "_off", -1);
        if (region == null)
            region = atlas.findRegion(name, -1);

        background = new Texture(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(),
                region.getRegionHeight());

        // Bounds are created only once, at the origin and sized to the off sprite; later resets
        // keep the laid-out bounds.
        if (bounds == null) {
            bounds = new Bounds(bounds != null ? bounds.x : 0, bounds != null ? bounds.y : 0, background.getRegionWidth(),
                    background.getRegionHeight());
        }

        label = assets.findFont("title", config.fontSize);

        descFont = assets.findFont("title", 30);

        Texture costRegion = atlas.findRegion("cost_base", -1);

        if (costRegion == null)
            costRegion = atlas.findRegion(name, -1);

        costSprite = new Texture(costRegion.getTexture(), costRegion.getRegionX(), costRegion.getRegionY(),
                costRegion.getRegionWidth(), costRegion.getRegionHeight());
        label.getData().setScale(Metrics.scaleX, Metrics.scaleY);
        descFont.getData().setScale(Metrics.scaleX, Metrics.scaleY);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean panelVisible = config != null ? !config.hidden : true;
        if (!panelVisible) return;

        setColor(Theme.colors.get());

        // The background is scaled about its corner by the cell's scale, 1 without a config, with
        // no rotation.
        canvas.draw(background, bounds.x, bounds.y, 0, 0, background.getRegionWidth(), background.getRegionHeight(), config != null ? config.scaleX : 1f, config != null ? config.scaleY : 1f, 0);

        if (key != null) {
            // Cost sprite and caption appear only while hideCost is false and a title key exists.
            if (!hideCost) {
                canvas.draw(costSprite, costPos.x, costPos.y, 0, 0, costSprite.getRegionWidth(), costSprite.getRegionHeight(), config != null ? config.scaleX : 1f, config != null ? config.scaleY : 1f, 0);
                if (isTextVisible())
                    label.draw(canvas, text, textBounds.x, textBounds.y);
            }

            if (data != null) {
                if (data instanceof Texture) {
                    Texture icon = (Texture) data;
                    // An icon is drawn at 3% of its full texture size times the screen scale,
                    // shifted left by a quarter and down by half of its scaled region size from
                    // descPos.
                    canvas.draw(icon, descPos.x - icon.getRegionWidth() * Metrics.scaleX / 4f, descPos.y - icon.getRegionHeight() * Metrics.scaleY / 2f, 0, 0, icon.getTexture().getWidth(), icon.getTexture().getHeight(), Metrics.scaleX * 0.03f, Metrics.scaleY * 0.03f, 0);
                } else if (data instanceof String) {
                    descFont.draw(canvas, (String) data, descPos.x, descPos.y);
                }
            }
        }
    }

    @Override
    public float getWidth() {
        return bounds.getWidth();
    }

    @Override
    public float getHeight() {
        return bounds.getHeight();
    }

    @Override
    public void setData(Object data) {
        this.data = data;
        updateCaption();
    }

    @Override
    public void refresh() {
        layout();
    }

    /**
     * Sizes textBounds from the caption in the label font and bounds from the background scaled by
     * the screen metrics; a wider caption widens the button to its width plus a quarter, so
     * 200-wide text over a 150-wide sprite gives 250. Both sides are then multiplied by
     * config.scaleX, making 250 into 125 at scale 0.5; the height uses scaleX too.
     */
    public void measureText() {
        GlyphLayout measurer = new GlyphLayout();
        measurer.setText(label, caption);

        textBounds.width = measurer.width;
        textBounds.height = measurer.height;

        float width = background.getRegionWidth() * Metrics.scaleX;
        float height = background.getRegionHeight() * Metrics.scaleY;

        if (textBounds.width > width) {
            bounds.width = textBounds.width + textBounds.width / 4;
        } else {
            bounds.width = width;
        }

        bounds.height = height;

        bounds.width = bounds.width * (config != null ? config.scaleX : 1);
        bounds.height = bounds.height * (config != null ? config.scaleX : 1);

    }

    @Override
    public void layout() {
        // Place within the container's grid cell unless the cell has a fixed position
        if (!config.hasMapObject && container != null) {
            int numCol = container.layout.columns;
            // A cell spanning colspan slots removes colspan-1 from the row count; that count
            // splits the parent's width, while columns splits its height.
            int numRow = container.layout.rows - (config.colspan - 1);

            int row = config.row;

            int column = config.column - 1;

            // A caption wider than the unscaled sprite overrides alignX and centres the widened
            // button in its slot.
            if (textBounds.width > background.getRegionWidth()) {
                bounds.x = parent.x + parent.width * (column % numRow + 1) / numRow
                        - (parent.width / numRow + (textBounds.width + textBounds.width / 4)) / 2;
            } else {
                if (config.alignX.equals(0)) {
                    bounds.x = parent.x + parent.width * (column % numRow + 1) / numRow;
                } else if (config.alignX.equals(1)) {
                    bounds.x = parent.x + parent.width * (column % numRow + 1) / numRow - (parent.width / numRow + bounds.width) / 2;
                } else if (config.alignX.equals(2)) {
                    // Right alignment scales the already scaled width by config.scaleX once more.
                    bounds.x = parent.x + (parent.width - bounds.width * config.scaleX);
                } else if (config.alignX.equals(4)) {
                    bounds.x = parent.x + (parent.width - bounds.width * config.scaleX);
                } else if (config.alignX.equals(3)) {
                    bounds.x = parent.x;
                }
            }

            if (config.alignY.equals(3)) {
                bounds.y = parent.y + parent.height - config.padTop - bounds.height;
            } else if (config.alignY.equals(4)) {
                bounds.y = parent.y;
            } else {
                bounds.y = parent.y + parent.height * (numCol - row + 1) / numCol
                        - (parent.height / numCol + bounds.height) / 2;
            }
        } else {
            bounds.x = config.position.x;
            bounds.y = config.position.y;
        }

        if (costPos == null)
            costPos = new Size();

        // Centres the cost sprite horizontally under the button, so x 100, width 200, scale 1 and
        // a 60-wide sprite give 100 + 100 - 30 = 170; vertically it hangs below bounds.y, raised
        // by half the caption height.
        costPos.x = bounds.x + bounds.width * config.scaleX / 2f - costSprite.getRegionWidth() * config.scaleX / 2f;
        costPos.y = (bounds.y - costSprite.getRegionHeight()) + textBounds.height / 2;

        // The caption is centred on the cost sprite and then moved 32 units right; its y sits half
        // a sprite height below bounds.y, raised by half its own height plus 5.
        textBounds.x = (costPos.x + costSprite.getRegionWidth() * config.scaleX)
                - (costSprite.getRegionWidth() * config.scaleX + textBounds.width) / 2 + 32;

        textBounds.y = (bounds.y - costSprite.getRegionHeight() / 2) - textBounds.height / 2 + textBounds.height + 5;

        // Centred horizontally on the scaled button and placed near its top: 7.5% of the combined
        // heights below the top edge, then raised by its own height.
        descPos.x = bounds.x + bounds.width * config.scaleX - (bounds.width * config.scaleX + descPos.width) * .5f;
        descPos.y = bounds.y + bounds.height * config.scaleX - (bounds.height * config.scaleX + descPos.height * config.scaleX) * .075f + descPos.height * config.scaleX;
    }

    @Override
    public void onRelease() {

    }

    public boolean hitTest(float touchX, float touchY) {
        boolean panelVisible = config != null ? !config.hidden : true;
        boolean trigger = panelVisible ? bounds.contains(touchX, touchY) : false;
        // Same trigger test as handleTouch, but it never switches on; any active button returns to
        // the off look whether or not the point hits.
        trigger = inert ? false : trigger;

        if (active)
            resetState();

        return trigger;
    }

    public void updateCaption() {
        // Rewraps the title kept in key, not the current caption, with whichever label font is
        // loaded at the time, so the red font's metrics apply while the button is on.
        caption = showCaption ? Strings.wrapText(label, key, wrapWidth.intValue()) : "";
        text = caption;
    }

    @Override
    public ActionCode getActionAt(float touchX, float touchY) {
        // Because hitTest resets an active button, asking for the action also drops the on look.
        return hitTest(touchX, touchY) ? action : Results.of(-1);
    }

}
