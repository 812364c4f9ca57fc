// Stand-in for libGDX's OrthogonalTiledMapRenderer: the base of the game's map screen, drawing through a gfx.Canvas.
package mapview;

import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

import gfx.Canvas;
import mapdata.MapItems;
import tiles.LevelData;
import tiles.PictureLayer;
import graphics.OrthographicCamera;

public abstract class LayeredRenderer extends OrthogonalTiledMapRenderer {
    /** The renderer's own batch. */
    protected Canvas batch;
    /** The map drawn, or null. */
    protected LevelData level;

    public LayeredRenderer(LevelData level, float unitScale) {
        this(level, unitScale, new Canvas());
    }

    private LayeredRenderer(LevelData level, float unitScale, Canvas batch) {
        super(level != null ? level.map : null, unitScale, batch);
        this.batch = batch;
        this.level = level;
    }

    public LevelData getLevel() {
        return level;
    }

    /** beginRender(). */
    protected void beginDraw() {
        beginRender();
    }

    /** endRender(). */
    protected void endDraw() {
        endRender();
    }

    /** renderImageLayer(layer). */
    protected void drawPicture(PictureLayer layer) {
        renderImageLayer(layer.getImageLayer());
    }

    /** setView(camera): the map is drawn with the camera's matrix, over the area it shows. */
    protected void applyView(view.Stage camera) {
        setView(camera.combined, camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2, camera.viewportWidth, camera.viewportHeight);
    }

    /** dispose(): frees the batch. */
    public void update() {
        batch.dispose();
    }

    // Defined by the subclass; the names below are the same jobs under the names other screens call.

    public abstract MapItems findRegion(String label);

    public abstract void setLayerVisible(String name, boolean visible);

    public abstract void refreshAndDraw(view.Stage stage);

    public abstract void refreshNamed(view.Stage stage, String layerName);

    public MapItems getChild(String label) {
        return findRegion(label);
    }

    public MapItems getGroup(String label) {
        return findRegion(label);
    }

    public MapItems getLayerObjects(String label) {
        return findRegion(label);
    }

    public MapItems getObjects(String label) {
        return findRegion(label);
    }

    public MapItems getLayer(String label) {
        return findRegion(label);
    }

    public void setBoolean(String name, boolean visible) {
        setLayerVisible(name, visible);
    }

    public void setView(stage.Stage stage) {
        refreshAndDraw(stage);
    }

    public void attach(stage.Stage stage) {
        refreshAndDraw(stage);
    }

    public void render(OrthographicCamera stage) {
        refreshAndDraw(stage);
    }

    public void drawLayer(stage.Stage stage, String layerName) {
        refreshNamed(stage, layerName);
    }
}
