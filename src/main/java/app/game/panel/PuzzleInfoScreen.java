/*
 * Shows the detail panel for one puzzle: its picture, a localized description, four chunk options
 * forming one radio group, a play button, a close button and a coin counter. The constructor turns
 * the incoming code into a puzzle number and loads that puzzle's scene. It then sets up camera,
 * batch and font and builds the widgets in onLayout from the map's "objetos" layer. show
 * re-registers input and refreshes coins, and loadLevelAssets queues the level's pack through
 * host.resources.
 */
package app.game.panel;

import com.badlogic.gdx.Gdx;
import app.input.InputHandler;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.OffsetButton;
import app.ui.PressButton;
import app.ui.RadioItem;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import com.badlogic.gdx.utils.Array;
import game.level.Level;
import game.scene.GameManager;
import game.scene.SceneView;
import game.scene.Screen;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.BitmapFont;
import maps.MapObject;
import graphics.Color;
import graphics.OrthographicCamera;
import util.Metrics;
import util.Results;

public class PuzzleInfoScreen extends MapContainer {
	private TextureAtlas atlas;
	private int puzzleNumber;
	public PuzzleInfoScreen(GameManager game, int code, String mapName,
			Screen parent) {
		super(game, mapName, parent);
		// Puzzle numbers are passed offset by 100
		this.puzzleNumber = code - 100;
		// Code 105 gives puzzle 5, so loadScene(5) runs here and onLayout later reads the
		// description key game.puzzle.info.5.
		loadScene(this.puzzleNumber);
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
			game.analytics.logScreen("PuzzleInfo");
	}

	private BitmapFont font = null;

	@Override
	public void onLayout() {

		Array<MapObject> mapObjects = mapRenderer.getObjects("objetos")
				.getByType(MapObject.class);
		for (int i = 0; i < mapObjects.size; i++) {
			MapObject mapObj = mapObjects.get(i);
			String mapObjType = mapObj.getName();

			// Names are matched exactly and case-sensitively, except coinsQty; objects with other
			// names add no widget.
			if (mapObjType.equals("image")) {
				// The picture is the "background" region of screenGroup. This class does not
				// assign screenGroup itself, so onLayout relies on it already being set.
				children.add(new PressButton(this, new CellConfig(mapObj), host.resources,
						"background", screenGroup, -1, Results.of(-1), false));
			} else if (mapObjType.equals("info")) {
				children.add(new TextLabel(this, new CellConfig(mapObj, 35),
						host.resources, -1, Results.of(-1), texts.get("game.puzzle.info."
								+ puzzleNumber)));
			} else if (mapObjType.equals("chunck3_3")) {

				// All four chunk options pass group 1, making them one radio group. Only chunck3_3
				// (action 301) starts selected; chunck4_4, chunck5_5 and chunck6_6 send 302, 303
				// and 304.
				children.add(new RadioItem(this, new CellConfig(mapObj, 40), host.resources, 1,
						true, "push_button", atlas, 301,
						Results.of(301), texts.get("game.puzzle.chunks.3"), false));

			} else if (mapObjType.equals("chunck4_4")) {

				children.add(new RadioItem(this, new CellConfig(mapObj, 40), host.resources, 1,
						false, "push_button", atlas, 302,
						Results.of(302), texts.get("game.puzzle.chunks.4"), false));
			} else if (mapObjType.equals("chunck5_5")) {

				children.add(new RadioItem(this, new CellConfig(mapObj, 40), host.resources, 1,
						false, "push_button", atlas, 303,
						Results.of(303), texts.get("game.puzzle.chunks.5"), false));
			} else if (mapObjType.equals("chunck6_6")) {

				children.add(new RadioItem(this, new CellConfig(mapObj, 40), host.resources, 1,
						false, "push_button", atlas, 304,
						Results.of(304), texts.get("game.puzzle.chunks.6"), false));
			} else if (mapObjType.equals("play")) {
				// Play sends action 1 and close sends -8; the coins widget again uses COINS_ID so
				// show can refresh its text.
				children.add(new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"rectangle", atlas, 1, Results.of(1),
						texts.get("game.memory.play.button"), false));
			} else if (mapObjType.equals("close")) {
				children.add(new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"close", atlas, -8, Results.of(-8), "", false));
			} else if (mapObjType.equalsIgnoreCase("coinsQty")) {
				OffsetButton coinsMb = new OffsetButton(this, new CellConfig(mapObj,
						"verdana", 45), host.resources, "coin_hud", atlas, SceneView.COINS_ID,
						Results.of(56), "", host.gameState.coins.toString(), false);
				children.add(coinsMb);
			}
		}
	}

	@Override
	public void show() {
		inputHandler = new InputHandler(true);
		Gdx.input.setInputProcessor(inputHandler);
		// Each link is null-checked before the current coin count is written into the COINS_ID
		// widget.
		if (host != null && host.gameState != null && host.gameState.coins != null)
			setChildValue(SceneView.COINS_ID, host.gameState.coins.toString());
	}

	@Override
	public void dispose() {
		// Disposes the renderer, batch and font this screen created, skipping any that is null.
		if (mapRenderer != null)
			mapRenderer.dispose();
		if (batch != null) {
			batch.dispose();
		}
		if (font != null)
			font.dispose();
	}

	@Override
	public void loadLevelAssets() {
		// When getMapLayer returns null nothing is queued; otherwise the level's pack path is
		// passed to host.resources.load.
		Level level = getMapLayer();
		if (level != null) {
			host.resources.load(level.getPackPath());
		}
	}
}
