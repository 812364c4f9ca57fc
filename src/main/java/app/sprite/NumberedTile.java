/*
 * A BaseAgent tile that holds an index, column and number, can swap its image for a region looked
 * up by pageName in the scene's level pack, and can draw number + 1 near its top right corner. The
 * constructor takes the number font from the scene's assets. Draw first runs the base drawing and
 * behavior updates, then draws the number when showNumber is set.
 */
package app.sprite;

import maps.MapObject;

import com.badlogic.gdx.math.Vector2;

import game.scene.BaseScene;

import gfx.TextureRegion;

import util.SpriteGeometry;
import com.badlogic.gdx.graphics.g2d.Batch;
import gfx.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class NumberedTile extends BaseAgent {
    public String pageName;
    public String caption;
    public int tileIndex;
    public int column;
    public int number;
    public boolean locked;
    public boolean showNumber = false;
    protected BitmapFont numberFont = null;

    private Vector2 numberPosition = SpriteGeometry.newVector();
    public boolean fontLoaded = false;

    public NumberedTile(TextureRegion frame, MapObject mapObject, float x, float y, int index,
            int column, int number, BaseScene scene) {
        super(frame, mapObject, x, y, scene);
        loadFont();

        this.tileIndex = index;
        this.column = column;
        this.number = number;
        this.locked = false;
    }

    private void loadTile(String filename) {
        try {
            TextureRegion ref = level.levelPack.findRegion(filename);
            // Copies the region's texture area into a new region, so frame no longer refers to the
            // pack's object; if the lookup or copy throws, the exception is swallowed and the
            // previous image stays.
            frame = new TextureRegion(ref.getTexture(), ref.getRegionX(), ref.getRegionY(), ref.getRegionWidth(),
                ref.getRegionHeight());
            setDrawable(new TextureRegionDrawable(frame));
        } catch (Exception e) {
        }

    }

    @Override
    public void draw(Batch batch, float deltaTime) {
        super.draw(batch, deltaTime);

        if (showNumber && numberFont != null) {
            // The shown number is number + 1, and its digit count shifts it left, e.g. number 9
            // draws "10", offset by numberFont.getSpaceXadvance() * 2 plus 15.
            int numChars = String.valueOf(this.number + 1).length();
            numberPosition.set(
                    currentPosition().x + (getWidth() - (numberFont.getSpaceXadvance() * numChars) -
                        15f),
                    currentPosition().y + getHeight());

            numberFont.draw(batch, String.valueOf(this.number + 1), numberPosition.x, numberPosition.y);
        }
    }

    public int getValue() {
        // Positive numbers map to 2 to the power of number, e.g. 3 gives 8; zero and negatives
        // come back unchanged.
        return this.number > 0 ? (int) Math.pow(2, this.number) : this.number;
    }

    public boolean containsPoint(float x, float y) {
        return getHitbox().contains(x, y);
    }

    @Override
    public void onFinished() {
        // Do nothing
    }

    /**
     * Leaves numberFont null when the scene or its assets are missing, which turns off number
     * drawing in draw.
     */
    public void loadFont() {
        if (level != null && level.assets != null) {
            numberFont = level.assets.redFont45;
        }
    }

    /**
     * Uses pageName as the region name; nothing in this class assigns it, so it must be set before
     * calling.
     */
    public void reload() {
        loadTile(pageName);
    }
}
