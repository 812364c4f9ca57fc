// Stand-in for libGDX's OrthogonalTiledMapRenderer: the base of the game's map screen, drawing through a gfx.Canvas.
package mapview;

import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

import gfx.Canvas;
import maps.MapObjects;
import tiles.LevelData;
import tiles.PictureLayer;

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

    /** renderImageLayer(layer). */
    protected void drawPicture(PictureLayer layer) {
        renderImageLayer(layer.getImageLayer());
    }

    /** setView(camera): the map is drawn with the camera's matrix, over the area it shows. */
    protected void applyView(graphics.OrthographicCamera camera) {
        setView(camera.combined, camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2, camera.viewportWidth, camera.viewportHeight);
    }

    /** Frees the batch. */
    @Override
    public void dispose() {
        batch.dispose();
    }

    // Defined by the subclass.

    public abstract MapObjects getObjects(String label);

    public abstract void setLayerVisible(String name, boolean visible);

    public abstract void refreshAndDraw(graphics.OrthographicCamera stage);

    public abstract void refreshNamed(graphics.OrthographicCamera stage, String layerName);
}
