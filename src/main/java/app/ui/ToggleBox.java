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
 * Represents a clickable image toggle state in the user interface.
 *
 * <p>
 * A {@code ToggleBox} shows its "_on" texture while pressed and its "_off" texture
 * otherwise, with an optional text label and an optional icon or text taken from
 * the bound data. Its position follows the {@link CellConfig}.
 * </p>
 */
public class ToggleBox  extends  Widget{

    /**
     * This constructor does not assign passive or textEnabled, so both keep whatever values Widget
     * gives them.
     */
    public ToggleBox(BaseContainer parent,CellConfig cellConfig, GameResources gameResources, String key, TextureAtlas atlas,  Integer id, ActionCode actionCode, String format) {
        super(parent,cellConfig);
        this.key = key;
        this.format = format;
        this.id = this.depth = id;
        this.action = actionCode;
        this.atlas = atlas;
        this.gameResources = gameResources;
        this.textBounds = new Bounds();
        // Must run first: it creates texture, bounds and label, which fitText, measureText and
        // layoutChildren all read below.
        applyOffState();
        // Width of the parent area available for the label text; it is 0 when there is no parent
        // bounds. It is captured once and reused by updateLabel.
        parentWidth = new Float((parentBounds != null ?  parentBounds.width : 0));
        this.displayText = textEnabled ? Strings.fitToWidth(label, format, parentWidth.intValue()):"";
        // Sizing has to come before layout, because layoutChildren positions the box from
        // bounds.width and textBounds.width.
        measureText();
        layoutChildren();
        // Builds caption last, from displayText and any String data.
        updateLabel();
    }

    /**
     * Creates a new toggle Box component.
     *
     * @param parent      the parent container
     * @param config the cell config to configure the component
     * @param resources   game resources for font access
     * @param key         unique toggle identifier
     * @param atlas       texture atlas
     * @param id          widget id
     * @param action      associated action
     * @param format      text label format
     * @param dataModel   optional bound data model
     * @param passive     if true, component is non-interactive
     */
    public ToggleBox(BaseContainer parent, CellConfig config, GameResources resources, String key, TextureAtlas atlas, Integer id, ActionCode action, String format, Object dataModel, boolean passive) {
        super(parent, config);
        this.key = key;
        this.format = format;
        this.data = dataModel;
        this.id = this.depth = id;
        this.action = action;
        this.atlas = atlas;
        this.gameResources = resources;
        this.textBounds = new Bounds();
        this.passive = passive;
        this.textEnabled = !passive;
        // Same order as the other constructors: state textures and font, then text fit, then size,
        // then position, then caption.
        applyOffState();
        parentWidth = new Float(parentBounds != null ? parentBounds.width : 0);
        this.displayText = textEnabled ? Strings.fitToWidth(label, format, parentWidth.intValue()) : "";
        measureText();
        layoutChildren();
        updateLabel();
    }
    /**
     * Constructor.
     * @param parent Parent container.
     * @param cell Layout configuration.
     * @param gameResources Shared font and resource pool.
     * @param key Base image key.
     * @param atlas Atlas to load from.
     * @param id Widget id.
     * @param action Action to trigger.
     * @param format Text display format.
     * @param passive If true, the component is non-interactive.
     */
    public ToggleBox(BaseContainer parent, CellConfig cell,GameResources gameResources, String key, TextureAtlas atlas, Integer id, ActionCode action, String format, boolean passive){
            super(parent,cell);
            this.key = key;
            this.format = format;
            this.id = this.depth = id;
            this.action = action;
            this.atlas = atlas;
            this.gameResources = gameResources;
            this.textBounds = new Bounds();
            this.passive = passive;
            this.textEnabled = !passive;
        applyOffState();
        parentWidth = new Float((parentBounds != null ?  parentBounds.width : 0));
        this.displayText = textEnabled ? Strings.fitToWidth(label, format, parentWidth.intValue()):"";
        measureText();
        layoutChildren();
        updateLabel();
        }


    /** The same with the id given as an int, as the game-over panel gives it. */
    public ToggleBox(BaseContainer parent, CellConfig cell, GameResources gameResources, String key, TextureAtlas atlas, int id, ActionCode action, String format, boolean passive) {
        this(parent, cell, gameResources, key, atlas, Integer.valueOf(id), action, format, passive);
    }

    /**
     * Applies the "on" state: loads the "_on" texture and selects the label font.
     */
    private void applyOnState(){
        pressed = true;

        // Tries the "_on" region and falls back to the bare key, so an atlas with a single image
        // still works. A fresh Texture is built from the region's coordinates.
        Texture region = atlas.findRegion(key+"_on",-1);
        if (region == null) region = atlas.findRegion(key,-1);
        texture = new Texture(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());

        label = gameResources.redFonts.get(cell.fontSize);
        label.getData().setScale(Metrics.scaleX, Metrics.scaleY);
    }

    @Override
    public boolean handlePress(float mouseX, float mouseY) {


        touchX = mouseX;
        touchY = mouseY;
        // A hidden cell or a passive box never counts as a hit, even when the point lies inside
        // its bounds.
        boolean inside = (cell==null || !cell.hidden ) && bounds.contains(mouseX, mouseY);
        inside = passive ? false : inside;

        // It only switches on with an action attached. A press inside while already on leaves it
        // on; only a press outside switches it off.
        if (inside && !pressed && action != null) {
            applyOnState();

        } else if (!inside && pressed) {
            applyOffState();
        }

        // Reports the hit even when no action is attached and the state did not change.
        return inside;
    }

    /**
     * Applies the "off" state: loads the "_off" texture and the title font.
     */
    @Override
    public void applyOffState() {
        // Called from the constructors before any layout, and later to release the pressed state.
        pressed = false;

        Texture region = atlas.findRegion(key + "_off", -1);
        if (region == null) region = atlas.findRegion(key, -1);
        texture = new Texture(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
        // Bounds are created only once, at the origin and sized to the texture. Later calls keep
        // the position and size set by measureText and layoutChildren.
        if (bounds==null )bounds = new Bounds( bounds!= null ? bounds.x : 0,  bounds!= null ? bounds.y : 0, texture.getRegionWidth(),  texture.getRegionHeight());

        label = gameResources.findFont("title",cell.fontSize);
        label.getData().setScale(Metrics.scaleX, Metrics.scaleY);

    }


    @Override
    public void draw(Canvas canvas) {
        if (cell==null || !cell.hidden ) {
            setColor(Theme.colors.get());
            // A null cell draws at scale 1.
            canvas.draw(texture, bounds.x, bounds.y, 0, 0, bounds.width, bounds.height, cell!= null ? cell.scaleX : 1,cell!= null ? cell.scaleY : 1, 0);


            // The caption and the data image are drawn only when a format is set.
            if (format != null) {
                label.draw(canvas, caption, textBounds.x, textBounds.y);
                if (data != null && data instanceof Texture) {
                    Texture image = (Texture) data;
                    // The data texture sits left of and below the text anchor. For example, a
                    // 100-wide image at scaleX 1 starts 25 units left of textBounds.x.
                    float x = textBounds.x - image.getRegionWidth() * Metrics.scaleX / 4;
                    float y = textBounds.y - image.getRegionHeight() * Metrics.scaleY / 2;
                    canvas.draw(image, x, y, 0, 0, image.getTexture().getWidth(), image.getTexture().getHeight(), 0.03f * Metrics.scaleX, 0.03f * Metrics.scaleY, 0);
                }
            }

        }
    }

    @Override
    public void refresh() {
        layoutChildren();
    }

    @Override
    public void setData(Object value) {
        // Only the caption is rebuilt; textBounds and bounds keep their sizes until measureText
        // runs again.
        data = value;
        updateLabel();
    }


    @Override
    public void onDetach() {
        
    }

    /**
     * Measures the width and height of the text label and sizes the bounds to fit it.
     */
    public void measureText(){
        GlyphLayout measurer = new GlyphLayout();
        measurer.setText(this.label,this.displayText);
        textBounds.width = measurer.width;
        textBounds.height = measurer.height;
        // The texture size is scaled by Metrics, so the box grows only when the text is wider or
        // taller than 90% of the scaled image. For example, with a 100-wide texture, 120-wide text
        // gives a width of 150 and 80-wide text keeps 100.
        float textureWidth  = texture.getRegionWidth() * Metrics.scaleX;
        float textureHeight = texture.getRegionHeight() * Metrics.scaleY;
        if(textBounds.width > textureWidth*0.9){
            bounds.width =textBounds.width + textBounds.width/4;
        }else{
            bounds.width = textureWidth;
        }
        if(textBounds.height > textureHeight*0.9){
            bounds.height =textBounds.height + textBounds.height/4;
        }else{
            bounds.height = textureHeight;
        }

    }
    /**
     * Checks if a screen point intersects with the component and releases a pressed state.
     */
    public boolean hitTest(float x, float y){
        boolean hit = (cell==null || !cell.hidden ) && bounds.contains(x, y);
        hit = passive ? false:hit;
        // Any pressed state is released on every call, hit or not. pickTarget therefore always
        // leaves the box switched off.
        if(pressed)applyOffState();
        return hit;
    }

    /**
     * Updates the displayed label, including optional dynamic content.
     */
    public void updateLabel(){
        this.displayText = textEnabled ? Strings.fitToWidth(label, format, parentWidth.intValue()):"";
        // Non-empty String data is appended to the fitted text; any other data adds nothing.
        this.caption = displayText +  ((data != null  && data instanceof String ) ?  ((   !data.equals("") ) ?  data : "" ) :  "");
    }

    @Override
    public ActionCode pickTarget(float x, float y) {
        if (hitTest(x, y)) {
            return this.action;
        }
        // A miss returns the action for -1, never null.
        return Results.of(-1);
    }

    @Override
    public void layoutChildren() {
        // A cell on a map object ignores the grid and is placed at cell.position. Otherwise
        // cell.column is 1-based and a colspan reduces the column count.
        int rows = cell.hasMapObject ? 1: parent != null ? parent.layout.rows: 1 ;
        int cols = cell.hasMapObject ? 1: parent != null ? parent.layout.columns -(cell.colspan-1): 1 ;
        int row  = cell.hasMapObject ? 1:cell.row;
        int col  = cell.hasMapObject ? 1:cell.column-1;

        if (cell.hasMapObject || parent == null) {
            bounds.x = cell.position.x;
            bounds.y = cell.position.y;
        } else {

            if (textBounds.width > texture.getRegionWidth()) {
                // Wide text centres a box 1.25 times the text width in the column. The comparison
                // uses the unscaled texture width.
                bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols - ((parentBounds.width / cols + (textBounds.width + textBounds.width/4 ))/2);
            } else {
                // alignX: 0 column edge, 1 column centre, 2 and 4 right, 3 left
                if (cell.alignX.equals(0)) {
                    bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols;

                } else if (cell.alignX.equals(1)) {
                    // Centres the box in its column. For example, with parent width 600, 3 columns
                    // and column 2, the column spans 200 to 400, so x = 400 - (200 + w)/2 = 300 -
                    // w/2.
                    bounds.x = parentBounds.x + parentBounds.width * ((col % cols) + 1) / cols - ((parentBounds.width / cols + bounds.width)/2);
                } else if (cell.alignX.equals(2)) {
                    bounds.x = parentBounds.x + (parentBounds.width - bounds.width);
                } else if (cell.alignX.equals(3)) {
                    bounds.x = parentBounds.x;
                } else if (cell.alignX.equals(4)) {

                    bounds.x = parentBounds.x + ( (parentBounds!= null ? parentBounds.width : 0) - bounds.width);
                }
            }
            // alignY: 3 top, 4 bottom, otherwise centred in the row
            if (cell.alignY.equals(3)) {
                bounds.y = parentBounds.y +  (parentBounds!= null ? parentBounds.height : 0)  - cell.padTop- (bounds!= null ? bounds.height : 0);
            } else if (cell.alignY.equals(4)) {
                bounds.y = parentBounds.y;
            } else {
                // Row 1 is the top band. For example, with height 300 and 3 rows, row 1 gives y =
                // 300 - (100 + h)/2 = 250 - h/2 and row 3 gives 50 - h/2.
                bounds.y = parentBounds.y + ( (parentBounds!= null ? parentBounds.height : 0)*((rows-row)+1)/rows)- ((parentBounds!= null ? parentBounds.height/rows : 0) +(bounds!= null ? bounds.height : 0))/2;

            }
        }

       // Centres the text in the scaled box: x = bounds.x + (w*s - tw)/2.
       textBounds.x = bounds.x +  bounds.width*cell.scaleX-(bounds.width*cell.scaleX+textBounds.width)/2;
       // Gives the top of the vertically centred text. For example, with h 64, text height 20 and
       // scale 1, y = bounds.y + 42, so the text spans 22 to 42.
       textBounds.y = bounds.y + bounds.height*cell.scaleX-(bounds.height*cell.scaleX+textBounds.height*cell.scaleX)/2+textBounds.height*cell.scaleX;

    }


    @Override
    public float getContentWidth() {
        return bounds.getWidth();
    }

    @Override
    public float getContentHeight() {
        return bounds.getHeight();
    }


    private String caption  ;

}
