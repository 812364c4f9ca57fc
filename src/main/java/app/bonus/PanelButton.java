package app.bonus;

import app.game.GameResources;

import input.ActionCode;

import com.badlogic.gdx.Gdx;

import geom.Bounds;

import gfx.TextureRegion;

import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.CellConfig;

import util.Metrics;
import util.Results;
import gfx.SpriteBatch;

/**
 * Button drawn over a challenge background, showing a title and two text lines.
 */

public class PanelButton extends BaseView {

    /**
     * Internal data
     */

    public Integer value;
    private Bounds hitBox;
    public String firstLine;
    public String secondLine;
    private TextureRegion backgroundSprite;
    private ButtonData data;
    private String title;

    /**
     * Button constructor.
     *
     * @param title     the text drawn first on the button.
     * @param container the container the button belongs to.
     * @param config    the cell configuration of the button.
     * @param resources the resources used to load the font.
     * @param data      the lines and value shown on the button.
     * @param spriteName the sprite name of the button in the atlas.
     * @param atlas     the atlas holding the sprites.
     * @param action    the action returned when the button is touched.
     * @param disabled  true if the button ignores touches.
     */
    public PanelButton(String title, BaseContainer container, CellConfig config, GameResources resources, ButtonData data, String spriteName, gfx.TextureAtlas atlas, ActionCode action, boolean disabled) {
        // Order matters: resetSprites creates sprite, backgroundSprite, position and hitBox,
        // updateBounds scales them, and layout needs the scaled sizes. config and data must be
        // non-null, since resetSprites reads config.fontSize and the lines come from data.
        super(container, config);
        this.data = data;
        this.spriteName = spriteName;
        this.action = action;
        this.atlas = atlas;
        this.resources = resources;
        this.textPosition = new Bounds();
        this.disabled = disabled;
        this.enabled = !disabled;
        this.title = title;
        this.firstLine = data.getFirstLine();
        this.secondLine = data.getSecondLine();
        this.value = data.getValue();
        resetSprites();
        updateBounds();
        layout();
    }

    private void setPressedSprites() {
        pressed = true;
        // Falls back to the plain sprite name when the atlas has no "_on" variant. The background
        // sprite has no such fallback.
        TextureRegion background = atlas.findRegion(spriteName + "_on", -1);
        if (background == null) {
            background = atlas.findRegion(spriteName, -1);
        }
        sprite = new TextureRegion(background.getTexture(), background.getRegionX(), background.getRegionY(), background.getRegionWidth(), background.getRegionHeight());
        //Build the sprites.
        background = atlas.findRegion("challenge_background_on", -1);
        backgroundSprite = new TextureRegion(background.getTexture(), background.getRegionX(), background.getRegionY(), background.getRegionWidth(), background.getRegionHeight());
        // Boxes are only created on the first call, so swapping sprites keeps the current position
        // and the size set by updateBounds.
        if (position == null) {
            position = new Bounds(0, 0, sprite.getRegionWidth(), sprite.getRegionHeight());
        }
        if (hitBox == null) {
            hitBox = new Bounds(0, 0, backgroundSprite.getRegionWidth(), backgroundSprite.getRegionHeight());
        }

    }

    /**
     * @param x cursor position on the look
     * @param y cursor position on the look
     * @return true if the cursor touches the button
     */
    @Override
    public boolean touchDown(float x, float y) {
        boolean touching = false;
        touchX = x;
        touchY = y;
        // Hidden buttons never report a touch and disabled ones are forced to false. The pressed
        // look is only shown for buttons with an action.
        if (config == null || !config.hidden) {
            touching = hitBox.contains(x, y);
        }
        if (disabled) {
            touching = false;
        }
        if (touching && !pressed && action != null) {
            setPressedSprites();
        } else if (!touching && pressed) {
            resetSprites();
        }
        return touching;
    }

    /**
     * Reset the spriteTexture variables on the button
     */
    @Override
    public void resetSprites() {
        pressed = false;
        TextureRegion background = atlas.findRegion(spriteName + "_off", -1);
        if (background == null) {
            background = atlas.findRegion(spriteName, -1);
        }
        // The font is reloaded on every reset with the cell's font size.
        this.font = this.resources.getFont("verdana", this.config.fontSize);
        sprite = new TextureRegion(background.getTexture(), background.getRegionX(), background.getRegionY(), background.getRegionWidth(), background.getRegionHeight());
        background = atlas.findRegion("challenge_background_off", -1);
        backgroundSprite = new TextureRegion(background.getTexture(), background.getRegionX(), background.getRegionY(), background.getRegionWidth(), background.getRegionHeight());
        if (position == null) {
            position = new Bounds(0, 0, sprite.getRegionWidth(), sprite.getRegionHeight());
        }
        if (hitBox == null) {
            hitBox = new Bounds(0, 0, backgroundSprite.getRegionWidth(), backgroundSprite.getRegionHeight());
        }
    }

    /**
     * rendering method for the button. It shows the pressed or released sprite
     * according to the status of the button
     *
     * @param batch renderer where to draw the button
     */
    @Override
    public void render(SpriteBatch batch) {
        // A hidden button draws nothing and its animation is not advanced.
        if (config == null || !config.hidden) {
            animate(Gdx.graphics.getDeltaTime());
            batch.draw(backgroundSprite, hitBox.x, hitBox.y, 0, 0, hitBox.width, hitBox.height, 1.0f, 1.0f, config.rotation);
            batch.draw(sprite, position.x, position.y, 0, 0, position.width, position.height, 1.0f, 1.0f, config.rotation);
            if (title != null) {
                font.draw(batch, title, textPosition.x, textPosition.y);
            }
            if (firstLine != null) {
                font.draw(batch, firstLine, textPosition.x, textPosition.y - 75);
            }
            if (secondLine != null) {
                font.draw(batch, secondLine, textPosition.x, textPosition.y - 150);
            }

        }
    }

    /**
     * forces the button to have their final status when created.
     */
    @Override
    public void refresh() {
        if (config != null) {
            config.resetPath();
        }
        layout();
    }

    @Override
    public void setUserData(Object object) {
        userData = object;
    }

    /**
     * Scales the button and background boxes to the screen metrics.
     */
    public void updateBounds() {
        // Sizes are scaled copies of the atlas sizes: a 200-wide sprite with scaleX 1.5 becomes
        // 300. The hit box takes the background sprite's size, so touches are measured against the
        // background, not the button sprite.
        position.width = (sprite.getRegionWidth() * Metrics.scaleX);
        position.height = (sprite.getRegionHeight() * Metrics.scaleY);
        hitBox.width = (backgroundSprite.getRegionWidth() * Metrics.scaleX);
        hitBox.height = (backgroundSprite.getRegionHeight() * Metrics.scaleY);
    }

    /**
     * tests if a pair of coordinates touches the button
     *
     * @param x position on the screen in x axis
     * @param y position on the screen in y axis
     * @return true if the button was touched
     */
    public boolean hitTest(float x, float y) {
        boolean touching = false;
        if (config == null || !config.hidden) {
            touching = hitBox.contains(x, y);
        }
        if (disabled) {
            touching = false;
        }
        // Any hit test also drops the pressed look, so getActionAt leaves the button released.
        if (pressed) {
            resetSprites();
        }
        return touching;
    }

    /**
     * Returns the goto stage associated to the text touched
     *
     * @param x finger position on x axis
     * @param y finger position on y axis
     * @return the button's target stage
     */
    @Override
    public ActionCode getActionAt(float x, float y) {
        ActionCode target;
        if (hitTest(x, y)) {
            target = action;
        } else {
            // Misses, and hidden or disabled buttons, give -1.
            target = Results.of(-1);
        }
        return target;
    }

    /**
     * Function of order the button labels on the page according to the parent structure
     */
    @Override
    public void layout() {
        if (!config.hasMapObject && container != null) {
            int maxRows = container.grid.rows;
            // Cell columns are 1-based. A spanning cell leaves colspan - 1 fewer column slots.
            int maxCols = container.grid.columns - (config.colspan - 1);
            int rowNum = config.row;
            int colNum = config.column - 1;

            if (textPosition.width > sprite.getRegionWidth()) {
                position.x = area.x + (area.width) * ((colNum % maxCols) + 1) / maxCols - ((area.width / maxCols) + (textPosition.width + (textPosition.width / 4))) / 2;
            } else if (config.alignX.equals(0)) {
                position.x = area.x + (area.width) * ((colNum % maxCols) + 1) / maxCols;

            } else if (config.alignX.equals(1)) {
                // Centres the button in its column. With area 0..900, 3 columns, colNum 0 and
                // width 100: 300 - (300 + 100) / 2 = 100, centre 150.
                position.x = area.x + (area.width) * ((colNum % maxCols) + 1) / maxCols;
                position.x = position.x - ((area.width / maxCols) + position.width) / 2;

            } else if (config.alignX.equals(2)) {
                position.x = area.x + (area.width - position.width);
            } else if (config.alignX.equals(3)) {
                position.x = area.x;
            } else if (config.alignX.equals(4)) {
                position.x = area.x + (area.width - position.width);
            }

            if (config.alignY.equals(4)) {
                position.y = area.y;
            } else if (config.alignY.equals(3)) {
                position.y = (area.y + area.height) - config.padTop - position.height;
            } else {
                // Rows count from the top. With area.y 0, area.height 600, 3 rows, row 1 and height
                // 100: 600 - (100 + 200) / 2 = 450, centred in the top band 400..600.
                position.y = area.y + (area.height) * ((maxRows - rowNum) + 1) / maxRows;
                position.y = position.y - (position.height + (area.height / maxRows)) / 2;
            }
            hitBox.x = position.x;
            hitBox.y = position.y;
        } else {
            // Map-placed cells take their coordinates directly, for both the button and its hit
            // box.
            position.x = config.position.x;
            position.y = config.position.y;
            hitBox.x = config.position.x;
            hitBox.y = config.position.y;
        }

        // Text starts 340 units right of the button and three quarters up its height; a height of
        // 120 gives +90.
        textPosition.x = position.x + 340;
        textPosition.y = position.y + (position.height - position.height / 4);
    }

    /**
     * Clear the resources of the label. This label doesn't have reserved
     * resources.
     */
    @Override
    public void release() {
    }

    /**
     * @return the button height.
     */
    @Override
    public float getHeight() {
        return hitBox.getHeight();
    }

    /**
     * @return the button width.
     */
    @Override
    public float getWidth() {
        return hitBox.getWidth();
    }
}
