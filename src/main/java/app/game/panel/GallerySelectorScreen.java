/*
 * Shows a paged gallery of thirty puzzle thumbnails over a tile map, six per page, with header
 * widgets for title, close, next, back and a coin counter. The constructor loads the polaroid
 * atlas into screenGroup and sets up camera, batch and font. It then calls onLayout, which builds
 * the header from the "botones" layer and every thumbnail into pages, putting only the first page
 * into children. The next and back buttons send actions 30 and 31, which changePage uses to swap
 * the visible slice and rebuild the header.
 */
package app.game.panel;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import java.util.List;

import app.input.InputHandler;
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
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.BitmapFont;
import maps.MapObject;
import graphics.Color;
import graphics.OrthographicCamera;
import util.Metrics;
import util.Results;

public class GallerySelectorScreen extends MapContainer {
	private TextureAtlas atlas;
	private int pageSize = 6;
	private List<BaseView> pages = new ArrayList<BaseView>();
	private int pageIndex = 0;

	public GallerySelectorScreen(GameManager game, String mapName, Screen parent) {
		super(game, mapName, parent);
		this.host = game;
		atlas = game.getMenuAtlas();
		// screenGroup must hold the polaroid atlas before onLayout runs, because every thumbnail
		// button draws its puzzle image from it.
		screenGroup = game.resources.assets.get(
				"data/polaroid.pack", TextureAtlas.class);
		stage = new OrthographicCamera(Metrics.width, Metrics.height);
		stage.position.set(Metrics.width / 2, Metrics.height / 2, 0f);
		batch = new Canvas();
		font = new BitmapFont();
		font.setColor(Color.DEFAULT);
		onLayout();
		inputHandler = new InputHandler(true);
		Gdx.input.setInputProcessor(inputHandler);
		if (game.analytics != null)
			game.analytics.logScreen("PuzzleSelectorGaleria");
	}

	/**
	 * Field initializers run before the constructor body, so this null is assigned first and the
	 * font created in the constructor stays.
	 */
	private BitmapFont font = null;

	@Override
	public void onLayout() {

		// Header widgets are matched by object name. close, next and back must match case exactly,
		// while titleImg, title and coinsQty ignore case; any other name adds nothing.
		Array<MapObject> mapButtons = mapRenderer.getObjects("botones")
				.getByType(MapObject.class);
		for (int i = 0; i < mapButtons.size; i++) {
			MapObject mapObj = mapButtons.get(i);
			String mapObjType = mapObj.getName();
			if (mapObjType.equalsIgnoreCase("titleImg")) {
				String galeriaName = "galeria_" + getImageSuffix();
				PressButton imageMb = new PressButton(this, new CellConfig(mapObj),
						host.resources, galeriaName, atlas, -1, Results.of(-1));
				children.add(imageMb);
				setChildSelected(12, true);
			} else if (mapObjType.equalsIgnoreCase("title")) {
				TextLabel infoMb = new TextLabel(this, new CellConfig(mapObj, 100),
						host.resources, -1, Results.of(-1),
						texts.get("game.main.menu.gallery.title"));
				children.add(infoMb);
			} else if (mapObjType.equals("close")) {
				ToggleBox closeMb = new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"close", atlas, -2, Results.of(-2), "", false);
				children.add(closeMb);
			} else if (mapObjType.equals("next")) {
				ToggleBox nextMb = new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"next_button", atlas, 30, Results.of(30), "", false);
				children.add(nextMb);
			} else if (mapObjType.equals("back")) {
				ToggleBox backMb = new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"back_button", atlas, 31, Results.of(31), "", false);
				children.add(backMb);
			} else if (mapObjType.equalsIgnoreCase("coinsQty")) {
				OffsetButton coinsMb = new OffsetButton(this, new CellConfig(mapObj,
						"verdana", 45), host.resources, "coin_hud", atlas, SceneView.COINS_ID,
						Results.of(56), "", host.gameState.coins.toString(), false);
				children.add(coinsMb);
			}
		}

		// 30 puzzle thumbnails cycle through the available placeholder cells
		Array<MapObject> mapObjects = mapRenderer.getObjects("objetos")
				.getByType(MapObject.class);
		// objIdx walks the "objetos" cells and wraps to 0 at the end. With six cells, thumbnail i
		// = 7 reuses cell 1, so every page places its six thumbnails in the same six positions.
		// The layer needs at least one cell, because get sits outside the try.
		int objIdx = 0;
		int id = 0;
		for (int i = 0; i < 30; i++) {
			if (objIdx >= mapObjects.size) {
				objIdx = 0;
			}
			MapObject cell = mapObjects.get(objIdx);
			try {
				
				// Thumbnail i uses region "puzzle" + (i + 1) and action 500 + i + 1, so puzzle1 to
				// puzzle30 send actions 501 to 530.
				PressButton button = new PressButton(this, new CellConfig(cell), host.resources,
						"puzzle" + (id + 1), screenGroup, 500 + id + 1,
						Results.of(500 + id + 1), false);
				// Every built thumbnail goes into pages, but only ids 0 to 5 (page 0) start in
				// children.
				if (id < pageSize) {
					children.add(button);
				}
				pages.add(button);
			} catch (Exception e) {
				e.printStackTrace();
			}
			id++;
			objIdx++;
		}
	}

	/** Action 30 moves to the next page, 31 to the previous one. */
	public void changePage(int action) {
		// Any action other than 30 or 31 leaves page unchanged, so the current page is simply
		// rebuilt.
		int page = pageIndex;
		if (action == 30) {
			page++;
		} else if (action == 31) {
			page--;
		}
		// With 30 thumbnails and pageSize 6 this is ceil(30 / 6) = 5 pages, indices 0 to 4. A move
		// past either end returns with nothing changed; for example, action 30 on page 4 gives 5,
		// which is >= 5.
		int totalPages = (int) Math.ceil((float) pages.size() / pageSize);
		if (page < 0 || page >= totalPages) {
			return;
		}
		// Clearing children also removes the header widgets, which is why the loop below recreates
		// them after the page's thumbnails are added.
		children.clear();
		// Page 2 takes pages[12] to pages[17]. The break stops at the page end, and the loop bound
		// trims a shorter last page.
		for (int i = pageSize * page; i < pages.size(); i++) {
			if (i >= (page * pageSize + pageSize))
				break;
			BaseView button = pages.get(i);
			children.add(button);
		}
		Array<MapObject> mapButtons = mapRenderer.getObjects("botones")
				.getByType(MapObject.class);
		for (int i = 0; i < mapButtons.size; i++) {
			MapObject mapObj = mapButtons.get(i);
			String mapObjType = mapObj.getName();
			if (mapObjType.equalsIgnoreCase("titleImg")) {
				String galeriaName = "galeria_" + getImageSuffix();
				PressButton imageMb = new PressButton(this, new CellConfig(mapObj),
						host.resources, galeriaName, atlas, -1, Results.of(-1));
				children.add(imageMb);
				setChildSelected(12, true);
			} else if (mapObjType.equalsIgnoreCase("title")) {
				TextLabel infoMb = new TextLabel(this, new CellConfig(mapObj, 100),
						host.resources, -1, Results.of(-1),
						texts.get("game.main.menu.gallery.title"));
				children.add(infoMb);
			} else if (mapObjType.equals("close")) {
				ToggleBox closeMb = new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"close", atlas, -2, Results.of(-2), "", false);
				children.add(closeMb);
			} else if (mapObjType.equals("next")) {
				ToggleBox nextMb = new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"next_button", atlas, 30, Results.of(30), "", false);
				children.add(nextMb);
			} else if (mapObjType.equals("back")) {
				ToggleBox backMb = new ToggleBox(this, new CellConfig(mapObj), host.resources,
						"back_button", atlas, 31, Results.of(31), "", false);
				children.add(backMb);
			} else if (mapObjType.equalsIgnoreCase("coinsQty")) {
				OffsetButton coinsMb = new OffsetButton(this, new CellConfig(mapObj,
						"verdana", 45), host.resources, "coin_hud", atlas, SceneView.COINS_ID,
						Results.of(56), "", host.gameState.coins.toString(), false);
				children.add(coinsMb);
			}
		}
		// pageIndex changes only after the rebuild, and only for a page that is in range.
		pageIndex = page;
	}

	@Override
	public void show() {
		// A fresh InputHandler is installed every time the screen is shown, so Gdx input goes to
		// this screen again after another screen has replaced the processor.
		inputHandler = new InputHandler(true);
		Gdx.input.setInputProcessor(inputHandler);
		if (host != null && host.gameState != null && host.gameState.coins != null)
			setChildValue(SceneView.COINS_ID, host.gameState.coins.toString());
	}

	@Override
	public void dispose() {
		// Releases the renderer, batch and font created for this screen; neither atlas is disposed
		// here.
		if (mapRenderer != null)
			mapRenderer.dispose();
		if (batch != null) {
			batch.dispose();
		}
		if (font != null)
			font.dispose();
	}
}
