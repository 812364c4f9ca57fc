package app.ui;

import app.game.GameResources;
import geom.Bounds;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.Texture;
import theme.Theme;
import util.Results;
import input.ActionCode;

/**
 * A progress or slider bar UI element.
 * Displays a track and fill texture that visually represents a percentage value.
 * It never reacts to presses; the fill is set through {@link #setValue(float, float)}.
 */
public class SliderBar extends Widget {

    /**
     * Constructs a new SliderBar.
     *
     * @param parent       The parent container.
     * @param config       The layout configuration.
     * @param resources    Shared game resources.
     * @param trackKey     Atlas key of the track texture.
     * @param fillKey      Atlas key of the fill texture.
     * @param atlas        Texture atlas for rendering.
     * @param id           Widget id.
     * @param action       Action code associated with the slider.
     * @param passive      If true, the component is non-interactive.
     */
    public SliderBar(BaseContainer parent,
                     CellConfig config,
                     GameResources resources,
                     String trackKey,
                     String  fillKey,
                     TextureAtlas atlas,
                     Integer id,
                     ActionCode action,
                     boolean passive) {
        // maxWidth and trackHeight are initialised after super returns and before this body runs,
        // so applyOffState sees 400 and 64.
        super(parent, config);
        this.trackKey = trackKey;
        this.fillKey = fillKey;
        this.id = this.depth = id;
        this.action = action;
        this.atlas = atlas;
        this.gameResources = resources;
        this.passive = passive;
        this.textEnabled = !passive;
        // Must come before setValue, which writes into the bounds created here.
        applyOffState();
        // Starts with an empty fill.
        setValue(0,100);

    }

    @Override
    public boolean handlePress(float x, float y) {
            // The bar never takes presses.
            return  false;
    }

    @Override
    public void applyOffState() {
        pressed = false;
        Texture trackRegion = atlas.findRegion(trackKey, -1);
        // Falls back to the widget's key when the named region is missing.
        if (trackRegion == null) trackRegion = atlas.findRegion(key, -1);
        trackTexture = new Texture(trackRegion.getTexture(), trackRegion.getRegionX(), trackRegion.getRegionY(), trackRegion.getRegionWidth(), trackRegion.getRegionHeight());

        Texture fillRegion = atlas.findRegion(fillKey, -1);
        if (fillRegion == null) fillRegion = atlas.findRegion(key, -1);
        texture = new Texture(fillRegion.getTexture(), fillRegion.getRegionX(), fillRegion.getRegionY(), fillRegion.getRegionWidth(), fillRegion.getRegionHeight());
        // Recreated on every call, so each call resets the fill to full maxWidth at cell.position
        // until setValue runs again. The fill and the track keep separate bounds so the fill can
        // shrink while the track stays full width.
        bounds =  new Bounds(cell.position.x, cell.position.y, maxWidth, trackHeight);
        trackBounds = new Bounds(cell.position.x, cell.position.y, maxWidth , trackHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        if (cell==null || !cell.hidden ) {
            setColor(Theme.colors.get());
            // The track is drawn first so that the fill appears on top; both are rotated by
            // cell.rotation.
            canvas.draw(
                    trackTexture, trackBounds.x, trackBounds.y, 0, 0,
                    trackBounds.width, trackBounds.height, 1, 1, cell.rotation
            );

            canvas.draw(
                    texture, bounds.x, bounds.y, 0, 0,
                    bounds.width, bounds.height, 1, 1, cell.rotation
            );

        }
    }

    @Override
    public void refresh() {
        layoutChildren();
    }

    @Override
    public void setData(Object value) {
        this.data = value;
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
        int rows = cell.hasMapObject ? 1: parent != null ? parent.layout.rows: 1 ;
        int cols = cell.hasMapObject ? 1: parent != null ? parent.layout.columns -(cell.colspan-1): 1 ;
        int row  = cell.hasMapObject ? 1:cell.row;
        int col  = cell.hasMapObject ? 1:cell.column-1;

        // The fill bounds are placed, then the track takes the same position.
        if (cell.hasMapObject || parent == null) {
            bounds.x = cell.position.x;
            bounds.y = cell.position.y;
        } else {
            // alignX: 0 column edge, 1 column centre, 2 and 4 right, 3 left
            if (cell.alignX.equals(0)) {
                bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols;
            } else if (cell.alignX.equals(1)) {
                // Centred by the full track width, whatever value was last set.
                bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols - (( (parentBounds.width)/((float) cols) + trackBounds.width)/2);
            } else if (cell.alignX.equals(2)) {
                bounds.x = parentBounds.x + (parentBounds.width - trackBounds.width);
            } else if (cell.alignX.equals(3)) {
                bounds.x = parentBounds.x;
            } else if (cell.alignX.equals(4)) {
                bounds.x = parentBounds.x + (parentBounds.width - trackBounds.width);
            }

            // alignY: 3 top, 4 bottom, otherwise centred in the row
            if (cell.alignY.equals(3)) {
                bounds.y = parentBounds.y +  (parentBounds!= null ? parentBounds.height : 0)  - cell.padTop- (bounds!= null ? bounds.height : 0);
            } else if (cell.alignY.equals(4)) {
                bounds.y = parentBounds.y ;
            } else {
                bounds.y = parentBounds.y + ( (parentBounds!= null ? parentBounds.height : 0)*((rows-row)+1)/rows)- ((parentBounds!= null ? parentBounds.height/rows : 0) +(bounds!= null ? bounds.height : 0))/2;

            }
        }
        trackBounds.x = bounds.x;
        trackBounds.y = bounds.y;
    }

    @Override
    public float getContentWidth() {
        return bounds.getWidth();
    }

    @Override
    public float getContentHeight() {
        return bounds.getHeight();
    }

    /**
     * Sets a new value for the progress bar, updating the fill width.
     *
     * @param current The current value.
     * @param max     The maximum value.
     */
    public void setValue(float current, float max) {
        // Clamps current to the range 0 to max. For example, current 30 with max 120 gives a ratio
        // of 0.25, which is 100 units of a 400 maxWidth. With max 0 the fill is empty.
        if (current < 0) current = 0;
        if (current > max) current = max;
        float ratio = max > 0 ? current / max : 0;
        // Only the width changes, so the fill grows from its left edge.
        this.bounds.width = ratio * maxWidth;
    }

    public boolean isHit(float x, float y) {
            // Always false, so pickTarget always returns the action for -1.
            return false;
    }


    @Override
    public void onDetach() {

    }

    /** Full width of the bar. */
    public float maxWidth = 400;

    /** Height of the bar. */
    public float trackHeight = 64;

    /** Background track texture. */
    public Texture trackTexture = null;

    public Bounds thumbBounds =null;

    /** Bounds of the background track. */
    public Bounds trackBounds = null;

    private String trackKey   ;
    private String fillKey    ;


}
