package puzzle;

import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.PressButton;
import app.ui.MapContainer;
import app.ui.ToggleBox;
import com.badlogic.gdx.utils.Array;
import game.scene.BaseScene;
import game.scene.GameManager;
import game.scene.Screen;
import gfx.TextureAtlas;
import maps.MapObject;
import graphics.OrthographicCamera;
import util.Metrics;
import util.Results;

/**
 * Shows the whole picture of the running sliding puzzle over the game; close (-8) goes back to
 * the game. The picture is the "background" region of the game's level pack, which stays loaded
 * for the game.
 */
public class PuzzleOriginalScreen extends MapContainer {

    /**
     * The level pack of the game underneath.
     */
    private TextureAtlas picture;

    public PuzzleOriginalScreen(GameManager game, String screenId, Screen parent) {
        super(game, screenId, parent);
        if (parent instanceof BaseScene && ((BaseScene) parent).getMapLayer() != null) {
            picture = ((BaseScene) parent).getMapLayer().getPack();
        }
        stage = new OrthographicCamera(Metrics.width, Metrics.height);
        stage.position.set(Metrics.width / 2, Metrics.height / 2, 0.0f);
        // host, screenGroup, batch and the input handler are set by BaseContainer's constructor.
        onLayout();
        if (GameManager.analytics != null) {
            GameManager.analytics.logScreen("PuzzleOriginal");
        }
    }

    @Override
    public void onLayout() {
        Array<MapObject> mapObjects = mapRenderer.getObjects("objetos").getByType(MapObject.class);
        for (int i = 0; i < mapObjects.size; i++) {
            MapObject mapObj = mapObjects.get(i);
            String mapObjType = mapObj.getName();
            if (mapObjType.equals("image") && picture != null) {
                children.add(new PressButton(this, new CellConfig(mapObj), host.resources, "background", picture, -1,
                        Results.of(-1), false));
            } else if (mapObjType.equals("close")) {
                children.add(new ToggleBox(this, new CellConfig(mapObj), host.resources, "close", screenGroup, -8,
                        Results.of(-8), "", false));
            }
        }
    }

    @Override
    public void render() {
        // The game's background stays visible around the picture.
        if (getParent() != null) {
            getParent().resume();
        }
        super.render();
    }

    /**
     * Releases only this screen's own renderer and batch. The level pack belongs to the game.
     */
    @Override
    public void dispose() {
        if (mapRenderer != null) {
            mapRenderer.dispose();
        }
        if (batch != null) {
            batch.dispose();
        }
        for (BaseView item : children) {
            item.onDetach();
        }
    }
}
