package puzzle;

import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.OffsetButton;
import app.ui.PressButton;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import com.badlogic.gdx.utils.Array;
import game.scene.GameManager;
import game.scene.SceneView;
import game.scene.Screen;
import maps.MapObject;
import graphics.OrthographicCamera;
import util.Metrics;
import util.Results;

/**
 * Menu of the sliding puzzle, built from the "opciones" layer of its map: a new game from the
 * gallery, the saved game, statistics, Play Games, the shop through the coin counter, and close.
 */
public class SlidingMenu extends MapContainer {

    public SlidingMenu(GameManager engine, String resource, Screen parent) {
        super(engine, resource, parent);
        stage = new OrthographicCamera(Metrics.width, Metrics.height);
        stage.position.set(Metrics.width / 2, Metrics.height / 2, 0.0f);
        // Layout runs once the stage exists; host, screenGroup, batch and the input handler are
        // set by BaseContainer's constructor.
        onLayout();
        if (GameManager.analytics != null) {
            GameManager.analytics.logEvent("MenuSliding");
        }
    }

    @Override
    public void onLayout() {
        Array<MapObject> options = mapRenderer.getObjects("opciones").getByType(MapObject.class);
        for (int i = 0; i < options.size; i++) {
            MapObject option = options.get(i);
            String regionName = option.getName();
            if (regionName.equalsIgnoreCase("title")) {
                children.add(new TextLabel(this, new CellConfig(option, 100), host.resources, -1, Results.of(-1),
                        resources.get("game.main.menu.sliding.title")));
            } else if (regionName.equalsIgnoreCase("gallery")) {
                // A new game starts from the gallery of pictures.
                children.add(new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 12,
                        Results.of(12), resources.get("game.main.menu.gallery.title"), false));
            } else if (regionName.equalsIgnoreCase("continue")) {
                // Resumes the saved game, or tells that there is none.
                children.add(new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 11,
                        Results.of(11), resources.get("game.button.resume"), false));
            } else if (regionName.equalsIgnoreCase("statistics")) {
                children.add(new PressButton(this, new CellConfig(option), host.resources, "statistics", screenGroup, 38,
                        Results.of(38)));
            } else if (regionName.equalsIgnoreCase("playGames")) {
                children.add(new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 37,
                        Results.of(37), resources.get("game.play.services.scores.title"), false));
            } else if (regionName.equalsIgnoreCase("coinsQty")) {
                children.add(new OffsetButton(this, new CellConfig(option, "verdana", 45), host.resources, "coin_hud",
                        screenGroup, SceneView.COINS_ID, Results.of(56), "", host.gameState.coins.toString(), false));
            } else if (regionName.equalsIgnoreCase("close")) {
                children.add(new PressButton(this, new CellConfig(option), host.resources, "close", screenGroup, -8,
                        Results.of(-8)));
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The coins may have changed in the shop or a game opened from here.
        if (host != null && host.gameState != null && host.gameState.coins != null) {
            setChildValue(SceneView.COINS_ID, host.gameState.coins.toString());
        }
    }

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
