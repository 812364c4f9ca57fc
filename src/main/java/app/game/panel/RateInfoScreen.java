/*
 * Shows a rating prompt with thanks and info texts, an email button (action 43), a rate button
 * (action 36) and a close button (action -8), all placed from the map's "objetos" layer. The
 * constructor sets up camera, batch and font before onLayout builds the widgets, then registers
 * input. There is no coin widget here, so show only re-registers input.
 */
package app.game.panel;

import com.badlogic.gdx.Gdx;
import app.input.InputHandler;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import com.badlogic.gdx.utils.Array;
import game.level.Level;
import game.scene.GameManager;
import game.scene.Screen;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.BitmapFont;
import maps.MapObject;
import graphics.Color;
import graphics.OrthographicCamera;
import util.Metrics;
import util.Results;

public class RateInfoScreen extends MapContainer {
	private TextureAtlas atlas;

	public RateInfoScreen(GameManager game, String mapName, Screen parent) {
		super(game, mapName, parent);
		// onLayout reads host.resources, so host must be set before the layout call below.
		this.host = game;
		atlas = game.getMenuAtlas();
		stage = new OrthographicCamera(Metrics.width, Metrics.height);
		stage.position.set(Metrics.width / 2, Metrics.height / 2, 0f);
		batch = new Canvas();
		font = new BitmapFont();
		font.setColor(Color.DEFAULT);
		onLayout();
		inputHandler = new InputHandler(true);
		Gdx.input.setInputProcessor(inputHandler);
		if (game.analytics != null)
			game.analytics.logScreen("PuzzleInfoRate");
	}

	@Override
	public void onLayout() {

		Array<MapObject> mapObjects = mapRenderer.getObjects("objetos")
				.getByType(MapObject.class);
		// Each object is matched by exact, case-sensitive name, and an unmatched name adds no
		// widget.
		for (int i = 0; i < mapObjects.size; i++) {
			MapObject mapObj = mapObjects.get(i);
			String mapObjType = mapObj.getName();

			if (mapObjType.equals("thanks")) {
				children.add(new TextLabel(this, new CellConfig(mapObj, 65),
						host.resources, -1, Results.of(-1), texts.get("game.rate.thanks")));
			} else if (mapObjType.equals("info")) {
				children.add(new TextLabel(this, new CellConfig(mapObj, 45),
						host.resources, -1, Results.of(-1), texts.get("game.rate.info")));
			} else if (mapObjType.equals("email")) {
				children.add(new ToggleBox(this, new CellConfig(mapObj, 40), host.resources,
						"rectangle", atlas, 43, Results.of(43),
						texts.get("game.play.services.suggestion.email.title"), false));
			} else if (mapObjType.equals("rate")) {
				children.add(new ToggleBox(this, new CellConfig(mapObj, 60), host.resources,
						"rectangle", atlas, 36, Results.of(36),
						texts.get("game.play.services.rate.title"), false));
			} else if (mapObjType.equals("close")) {
				children.add(new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"close", atlas, -8, Results.of(-8), "", false));
			}
		}
	}



	@Override
	public void show() {
		// Unlike the other panels, show does not refresh any coin text, since no COINS_ID widget
		// is built.
		inputHandler = new InputHandler(true);
		Gdx.input.setInputProcessor(inputHandler);
	}

	@Override
	public void dispose() {
		// The renderer's level is disposed before the renderer itself, and both only when
		// mapRenderer is not null.
		if (mapRenderer != null) {
			mapRenderer.getLevel().dispose();
			mapRenderer.dispose();
		}
		if (batch != null) {
			batch.dispose();
		}
		if (font != null)
			font.dispose();
	}

	/**
	 * This initializer runs before the constructor body, so it does not undo the font created
	 * there.
	 */
	private BitmapFont font = null;

	@Override
	public void loadLevelAssets() {
		// A null level skips loading; otherwise its pack path is handed to host.resources.load.
		Level level = getMapLayer();
		if (level != null) {
			host.resources.load(level.getPackPath());
		}
	}
}
