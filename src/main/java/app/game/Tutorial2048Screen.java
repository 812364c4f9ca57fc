/*
 * Runs a three-page tutorial laid out from a tiled map, moving one page per button press. The
 * constructor sets up the camera, canvas and input, and onLayout builds a child widget for each
 * recognised object in the map's "opciones" layer, then hides them all. Each update delegates to
 * updateTutorial, a state machine where state holds the current phase and step remembers which
 * page is showing. nextTutorialScreen and previousTutorialScreen move both fields together,
 * showTutorialScreen toggles the widgets for a page, and handleInput turns touches into result
 * codes. Once the state reaches CLOSE_PANEL, every later update returns Results.of(-8).
 */
package app.game;

import com.badlogic.gdx.Gdx;

import game.scene.GameConstants;
import game.scene.GameManager;
import game.scene.Screen;

import graphics.OrthographicCamera;
import view.Style;

import gfx.Canvas;
import gfx.Painter;

import geom.Vector3;

import collision.Ray;

import com.badlogic.gdx.utils.Array;

import maps.MapObject;

import actions.Effect;

import app.ui.CellConfig;
import app.ui.ToggleBox;
import app.ui.MapContainer;
import app.ui.BaseView;
import app.ui.PressButton;
import app.ui.TextLabel;

import util.Metrics;
import util.Results;

import analytics.Analytics;

import input.ActionCode;
import input.InputHandler;

public class Tutorial2048Screen extends MapContainer {
	
	private Painter painter = null;
	
	/**Tutorial 2048 steps */
	public enum TutorialStep {
		/**
		 * Page currently on display; NOTHING means no page yet, either before the first update or
		 * after backing out of the first page.
		 */
		NOTHING, SHOW_MAIN_TUTORIAL_SCREEN, 
		SHOW_SECOND_TUTORIAL_SCREEN, SHOW_THIRD_TUTORIAL_SCREEN
	}
	
	/**Tutorial 2048 states */
	public enum TutorialState {
		/**
		 * Phase of updateTutorial: the SHOW_* values ask for a page to be drawn once,
		 * READ_INPUT_PLAYER waits for a press, and CLOSE_PANEL ends the tutorial. Unlike step,
		 * state leaves the page values as soon as that page is drawn.
		 */
		NOTHING, SHOW_MAIN_TUTORIAL_SCREEN, SHOW_SECOND_TUTORIAL_SCREEN, 
		SHOW_THIRD_TUTORIAL_SCREEN, READ_INPUT_PLAYER, CLOSE_PANEL
	}
	
	/**Tutorial 2048 ids*/
	private static final Integer CLOSE_ID = -2;
	/**
	 * Child ids passed to the widgets in onLayout and to setChildVisible; NEXT_ID, BACK_ID and
	 * FINISH_TUTORIAL_ID are also those widgets' result codes, which is how updateTutorial tells
	 * the presses apart.
	 */
	private static final Integer TITLE_ID = 59;
	private static final Integer BACK_ID = 31;
	private static final Integer NEXT_ID = 30;
	private static final Integer IMAGE1_TUTORIAL_ID = 79;
	private static final Integer IMAGE2_TUTORIAL_ID = 80;
	private static final Integer IMAGE3_TUTORIAL_ID = 81;
	private static final Integer ICON_TUTORIAL_1_ID = 66;
	private static final Integer ICON_TUTORIAL_2_ID = 67;
	private static final Integer ICON_TUTORIAL_3_ID = 68;
	private static final Integer ICON_TUTORIAL_4_ID = 74;
	private static final Integer DESC_TUTORIAL_1_ID = 71;
	private static final Integer DESC_TUTORIAL_2_ID = 72;
	private static final Integer DESC_TUTORIAL_3_ID = 73;
	private static final Integer DESC_TUTORIAL_4_ID = 75;
	private static final Integer WORDSEARCH_INFO_ID = 65;
	private static final Integer TUTORIAL_INFO2_ID = 77;
	private static final Integer TUTORIAL_INFO3_ID = 78;
	private static final Integer FINISH_TUTORIAL_ID = 76;
	
	/**
	 * Starts at NOTHING so that the first update calls nextTutorialScreen and queues the first
	 * page.
	 */
	private TutorialState state = TutorialState.NOTHING;
	
	private TutorialStep step = TutorialStep.NOTHING;
	
	/**
	 * Result of the latest handleInput call made while waiting for a press; it is reset to
	 * Results.of(-1) after a page change so the same press is not read twice.
	 */
	private ActionCode lastInput = new ActionCode();
	
	/**
	 * Reused every frame to hold the pointer position in camera coordinates instead of allocating
	 * a new vector.
	 */
	private Vector3 touchPoint = new Vector3();
	
	public Tutorial2048Screen(GameManager host, String mapName, Screen parent) {
		super(host, mapName, parent);
		
		this.host = host;
		this.screenGroup = host.getMenuAtlas();
		
		// The camera matches the Metrics size and is centred at half its width and height, so
		// world coordinates run from zero to the screen size and the pick rays in handleInput line
		// up with map object positions.
		stage = new OrthographicCamera(Metrics.width, Metrics.height);
		stage.position.set(Metrics.width / 2L, Metrics.height / 2L, 0.0F);
		
		batch = new Canvas();
		
		painter = new Painter();
		painter.setStyle(Style.PRIMARY);
		
		// Runs before the input handler exists; it relies on mapRenderer, host, screenGroup and
		// texts already being set by the superclass constructor and the lines above.
		onLayout();
		
		inputHandler = new InputHandler(true);
		// Replaces whatever input processor was active, so from here on this screen's handler
		// receives the input.
		Gdx.input.setInputProcessor(inputHandler);
		
		// Analytics is optional; when the static instance is null the screen log is simply
		// skipped.
		Analytics analytics = GameManager.analytics;
		
		if(analytics != null)
			analytics.logScreen("Tutorial2048Screen");
	}

	/**
	 * Steps back one page and returns the new state. From the first page both fields go to
	 * NOTHING, so showTutorialScreen draws nothing and the next update runs nextTutorialScreen
	 * again, which redraws the first page one call after that. From NOTHING nothing changes and
	 * the current state is returned.
	 */
	private TutorialState previousTutorialScreen() {
		if(step.equals(TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN)) {
			state = TutorialState.NOTHING;
			step = TutorialStep.NOTHING;
		}
		else if(step.equals(TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN)) {
			state = TutorialState.SHOW_MAIN_TUTORIAL_SCREEN;
			step = TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN;
		}
		else if(step.equals(TutorialStep.SHOW_THIRD_TUTORIAL_SCREEN)) {
			state = TutorialState.SHOW_SECOND_TUTORIAL_SCREEN;
			step = TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN;
		}
		
		return  state;
	}
	
	/**
	 * Hides all eight localized word-search layers so that the first page can then show just the
	 * current language's layer, while the other pages show none of them.
	 */
	private void disableWordSearchLanguages() {
		mapRenderer.setLayerVisible("wordSearch_es", false);
		mapRenderer.setLayerVisible("wordSearch_ca", false);
		mapRenderer.setLayerVisible("wordSearch_fr", false);
		mapRenderer.setLayerVisible("wordSearch_it", false);
		mapRenderer.setLayerVisible("wordSearch_pt", false);
		mapRenderer.setLayerVisible("wordSearch_de", false);
		mapRenderer.setLayerVisible("wordSearch_en", false);
		mapRenderer.setLayerVisible("wordSearch_tr", false);
	}
	
	/**
	 * Advances step and state together and returns the state. For example, from
	 * SHOW_SECOND_TUTORIAL_SCREEN both become SHOW_THIRD_TUTORIAL_SCREEN; from the third page only
	 * state changes, to CLOSE_PANEL, and step stays on the last page.
	 */
	private TutorialState nextTutorialScreen() {
		if(step.equals(TutorialStep.NOTHING)) {
			state = TutorialState.SHOW_MAIN_TUTORIAL_SCREEN;
			step = TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN;
		}
		else if(step.equals(TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN)) {
			state = TutorialState.SHOW_SECOND_TUTORIAL_SCREEN;
			step = TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN;
		}
		else if(step.equals(TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN)) {
			state = TutorialState.SHOW_THIRD_TUTORIAL_SCREEN;
			step = TutorialStep.SHOW_THIRD_TUTORIAL_SCREEN;
		}
		else if(step.equals(TutorialStep.SHOW_THIRD_TUTORIAL_SCREEN)) {
			state = TutorialState.CLOSE_PANEL;
		}
		
		return state;
	}
	
	/**
	 * Shows or hides the whole panel at once: frame pieces by raw id, the shared panel, both
	 * navigation buttons and every page widget. onLayout calls it with false so nothing appears
	 * before the first page. updateTutorial calls it with true just before drawing the first page,
	 * and showTutorialScreen then hides whatever that page does not use.
	 */
	private void setControlsEnabled(boolean visible) {
		setChildVisible(58, visible);
		setChildVisible(45, visible);
		setChildVisible(57, visible);
		setChildVisible(CLOSE_ID, visible);
		setChildVisible(TITLE_ID, visible);
		setChildVisible(63, visible);
		setChildVisible(62, visible);
		setChildVisible(60, visible);
		setChildVisible(61, visible);
		setChildVisible(GameConstants.SHARED_PANEL_ID, visible);
		setChildVisible(BACK_ID, visible);
		setChildVisible(NEXT_ID, visible);
		setChildVisible(IMAGE1_TUTORIAL_ID, visible);
		setChildVisible(IMAGE2_TUTORIAL_ID, visible);
		setChildVisible(IMAGE3_TUTORIAL_ID, visible);
		setChildVisible(WORDSEARCH_INFO_ID, visible);
		setChildVisible(TUTORIAL_INFO2_ID, visible);
		setChildVisible(TUTORIAL_INFO3_ID, visible);
		setChildVisible(ICON_TUTORIAL_1_ID, visible);
		setChildVisible(ICON_TUTORIAL_2_ID, visible);
		setChildVisible(ICON_TUTORIAL_3_ID, visible);
		setChildVisible(ICON_TUTORIAL_4_ID, visible);
		setChildVisible(DESC_TUTORIAL_1_ID, visible);
		setChildVisible(DESC_TUTORIAL_2_ID, visible);
		setChildVisible(DESC_TUTORIAL_3_ID, visible);
		setChildVisible(DESC_TUTORIAL_4_ID, visible);
		setChildVisible(FINISH_TUTORIAL_ID, visible);
	}
	
	/**
	 * Toggles the page widgets for one of the three SHOW_* states; for any other state, such as
	 * NOTHING or CLOSE_PANEL, nothing changes. BACK_ID is never touched here, so it keeps the
	 * visibility setControlsEnabled gave it.
	 */
	private void showTutorialScreen(TutorialState state) {
		if(state.equals(TutorialState.SHOW_MAIN_TUTORIAL_SCREEN)) {
			disableWordSearchLanguages();
			
			// The flag name is built from getLanguageCode(), e.g. "fr" gives "wordSearch_fr".
			mapRenderer.setLayerVisible("wordSearch_"+getLanguageCode(),true);
			
			setChildVisible(WORDSEARCH_INFO_ID, true);
			setChildVisible(TUTORIAL_INFO2_ID, true);
			setChildVisible(TUTORIAL_INFO3_ID, false);
			
			setChildVisible(NEXT_ID, true);
			
			// This effect on NEXT_ID is stopped on the third page and restarted only when the
			// first page is shown again, so going back from the third page to the second shows
			// NEXT without it.
			startChildEffect(NEXT_ID, 7);
			
			setChildVisible(IMAGE1_TUTORIAL_ID, true);
			setChildVisible(IMAGE2_TUTORIAL_ID, true);
			setChildVisible(IMAGE3_TUTORIAL_ID, false);
			setChildVisible(ICON_TUTORIAL_1_ID, false);
			setChildVisible(ICON_TUTORIAL_2_ID, false);
			setChildVisible(ICON_TUTORIAL_3_ID, false);
			setChildVisible(ICON_TUTORIAL_4_ID, false);
			setChildVisible(DESC_TUTORIAL_1_ID, false);
			setChildVisible(DESC_TUTORIAL_2_ID, false);
			setChildVisible(DESC_TUTORIAL_3_ID, false);
			setChildVisible(DESC_TUTORIAL_4_ID, false);
			setChildVisible(FINISH_TUTORIAL_ID, false);
		}
		else if(state.equals(TutorialState.SHOW_SECOND_TUTORIAL_SCREEN)) {
			disableWordSearchLanguages();
			
			setChildVisible(WORDSEARCH_INFO_ID, false);
			setChildVisible(TUTORIAL_INFO2_ID, false);
			setChildVisible(TUTORIAL_INFO3_ID, true);
			
			setChildVisible(IMAGE1_TUTORIAL_ID, false);
			setChildVisible(IMAGE2_TUTORIAL_ID, false);
			setChildVisible(IMAGE3_TUTORIAL_ID, true);
			setChildVisible(ICON_TUTORIAL_1_ID, false);
			setChildVisible(ICON_TUTORIAL_2_ID, false);
			setChildVisible(ICON_TUTORIAL_3_ID, false);
			setChildVisible(ICON_TUTORIAL_4_ID, false);
			setChildVisible(DESC_TUTORIAL_1_ID, false);
			setChildVisible(DESC_TUTORIAL_2_ID, false);
			setChildVisible(DESC_TUTORIAL_3_ID, false);
			setChildVisible(DESC_TUTORIAL_4_ID, false);
			setChildVisible(FINISH_TUTORIAL_ID, false);
			
			setChildVisible(NEXT_ID, true);
		}
		else if(state.equals(TutorialState.SHOW_THIRD_TUTORIAL_SCREEN)) {
			disableWordSearchLanguages();
			
			setChildVisible(WORDSEARCH_INFO_ID, false);
			setChildVisible(TUTORIAL_INFO2_ID, false);
			setChildVisible(TUTORIAL_INFO3_ID, false);
			
			setChildVisible(IMAGE1_TUTORIAL_ID, false);
			setChildVisible(IMAGE2_TUTORIAL_ID, false);
			setChildVisible(IMAGE3_TUTORIAL_ID, false);
			setChildVisible(ICON_TUTORIAL_1_ID, true);
			setChildVisible(ICON_TUTORIAL_2_ID, true);
			setChildVisible(ICON_TUTORIAL_3_ID, true);
			setChildVisible(ICON_TUTORIAL_4_ID, true);
			setChildVisible(DESC_TUTORIAL_1_ID, true);
			setChildVisible(DESC_TUTORIAL_2_ID, true);
			setChildVisible(DESC_TUTORIAL_3_ID, true);
			setChildVisible(DESC_TUTORIAL_4_ID, true);
			setChildVisible(FINISH_TUTORIAL_ID, true);
			
			// The finish toggle shown above takes the next button's place on the last page.
			setChildVisible(NEXT_ID, false);
			stopChildEffect(NEXT_ID,Effect.class);
		}
	}
	
	@Override
	public void onLayout() {
		// The object's name, compared case-insensitively, picks the widget built for it. Names not
		// matched below are skipped, and each match adds one child, so two map objects with the
		// same name would give two children with the same id.
		Array<MapObject> options = mapRenderer.getObjects("opciones").getByType(MapObject.class);
		
		for(int i = 0; i < options.size; i++) {
			MapObject frame = options.get(i);
			String nombre = frame.getName();
			
			if(nombre.equalsIgnoreCase("close")) {
				// The close button's result code is the same value updateTutorial returns from
				// CLOSE_PANEL.
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "close", screenGroup, CLOSE_ID, Results.of(-8)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("next")) {
				children.add(new ToggleBox(this, new CellConfig(frame), host.resources, "next_button", screenGroup, NEXT_ID, Results.of(NEXT_ID), "", false));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("back")) {
				children.add(new ToggleBox(this, new CellConfig(frame), host.resources, "back_button", screenGroup, BACK_ID, Results.of(BACK_ID), "", false));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("panelTitle")) {
				// Labels and images get Results.of(-1) as their result, the same code that
				// handleInput and updateTutorial use as their default. Their text comes from the
				// texts table by key.
				children.add(new TextLabel(this, new CellConfig(frame, 70), host.resources, TITLE_ID, Results.of(-1), texts.get("game.tutorial.title")));
				
				continue;
			}
			
			
			if(nombre.equalsIgnoreCase("wordSearchInfo")) {
				children.add(new TextLabel(this, new CellConfig(frame, "verdana", 45), host.resources, WORDSEARCH_INFO_ID, Results.of(-1), texts.get("game.tutorial.2048.info.1")));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("tutorialInfo2")) {
				children.add(new TextLabel(this, new CellConfig(frame, "verdana", 45), host.resources, TUTORIAL_INFO2_ID, Results.of(-1), texts.get("game.tutorial.2048.info.2")));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("tutorialInfo3")) {
				children.add(new TextLabel(this, new CellConfig(frame, "verdana", 45), host.resources, TUTORIAL_INFO3_ID, Results.of(-1), texts.get("game.tutorial.2048.info.3")));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("image1")) {
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "tutorial_2048_1", screenGroup, IMAGE1_TUTORIAL_ID, Results.of(-1)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("image2")) {
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "tutorial_2048_2", screenGroup, IMAGE2_TUTORIAL_ID, Results.of(-1)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("image3")) {
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "tutorial_2048_3", screenGroup, IMAGE3_TUTORIAL_ID, Results.of(-1)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("icon1")) {
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "bonus_remove_block_off", screenGroup, ICON_TUTORIAL_1_ID, Results.of(-1)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("icon2")) {
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "bonus_romevo_row_off", screenGroup, ICON_TUTORIAL_2_ID, Results.of(-1)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("icon3")) {
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "bonus_division_block_off", screenGroup, ICON_TUTORIAL_3_ID, Results.of(-1)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("icon4")) {
				children.add(new PressButton(this, new CellConfig(frame), host.resources, "more_coins_button_off", screenGroup, ICON_TUTORIAL_4_ID, Results.of(-1)));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("desc1")) {
				children.add(new TextLabel(this, new CellConfig(frame, "verdana", 30), host.resources, DESC_TUTORIAL_1_ID, Results.of(-1), texts.get("game.tutorial.remove.block.desc")));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("desc2")) {
				children.add(new TextLabel(this, new CellConfig(frame, "verdana", 30), host.resources, DESC_TUTORIAL_2_ID, Results.of(-1), texts.get("game.tutorial.remove.row.desc")));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("desc3")) {
				children.add(new TextLabel(this, new CellConfig(frame, "verdana", 30), host.resources, DESC_TUTORIAL_3_ID, Results.of(-1), texts.get("game.tutorial.division.block.desc")));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("desc4")) {
				children.add(new TextLabel(this, new CellConfig(frame, "verdana", 30), host.resources, DESC_TUTORIAL_4_ID, Results.of(-1), texts.get("game.tutorial.ads.desc")));
				
				continue;
			}
			
			if(nombre.equalsIgnoreCase("finish")) {
				// The finish toggle's result code is its own id, and its caption comes from the
				// texts table.
				children.add(new ToggleBox(this, new CellConfig(frame), host.resources, "rectangle", screenGroup, FINISH_TUTORIAL_ID, Results.of(FINISH_TUTORIAL_ID), texts.get("game.tutorial.play"), false));
				
				continue;
			}
		}
		
		setControlsEnabled(false);
	}
	
	/**
	 * Reads this frame's input flags once, converts the pointer to world coordinates, and returns
	 * the code of the widget hit, the goBack code, or Results.of(-1) when neither applies.
	 */
	public ActionCode handleInput(float delta) {
		
		ActionCode code = Results.of(-1);
		
		boolean tapped = inputHandler.isTapped();
		boolean touching = inputHandler.isTouching();
		boolean backPressed = inputHandler.isBackPressed();
		boolean dragging = inputHandler.isDragging();
		boolean released = inputHandler.isReleased();
		
		// Drags count only while the view is interactive.
		dragging = dragging && interactive;
		
		// touchPoint keeps its last value in frames without a tap, touch, drag or release.
		if(tapped || touching || dragging || released){
			
			int screenX = Gdx.input.getX();
			int screenY = Gdx.input.getY();
			
			// The pick ray's origin is the unprojected pointer position; rounding it makes
			// touchPoint hold whole world units.
			Ray ray = stage.getPickRay(screenX, screenY);
			
			touchPoint.x = Math.round(ray.origin.x);
			touchPoint.y = Math.round(ray.origin.y);
			touchPoint.z = Math.round(ray.origin.z);
			
		}
		
		// Resetting the handler makes a back press count once. A tap or release in the same frame
		// is tested below, and its hit result overwrites the goBack code.
		if(backPressed){
			code = goBack();
			inputHandler.reset(); 
		}
		
		if(touching)
			handleTouch(touchPoint.x, touchPoint.y);
		
		// A release triggers a hit test only when the view is not scrollable, so lifting a finger
		// after a drag in a scrolling view does not count as a press; taps are always tested.
		if(tapped || released){
			if(tapped || (released && !scrollable))
				code = findHitResult(touchPoint.x, touchPoint.y);
		}
		else if(dragging && scrollable){
				applyOffsets();
		}
		
		return code;
	}
	
	/**
	 * Moves the tutorial on by one phase per call and returns Results.of(-1) until it closes.
	 * Trace: the first call turns NOTHING into SHOW_MAIN_TUTORIAL_SCREEN; the second enables the
	 * panel, draws page one and starts waiting; a NEXT press then draws page two within the same
	 * call; NEXT on page three sets CLOSE_PANEL, and the following call returns Results.of(-8).
	 */
	public ActionCode updateTutorial(float delta) {
		ActionCode code = Results.of(-1);
		
		if(state.equals(TutorialState.NOTHING)) {
			// There is no return here, so the method falls through to Results.of(-1) and the first
			// page is drawn on the next call.
			state = nextTutorialScreen();
		}
		else if(state.equals(TutorialState.SHOW_MAIN_TUTORIAL_SCREEN)) {
			// Only the first page turns the whole panel on, because onLayout left it hidden; the
			// later pages rely on it staying visible.
			setControlsEnabled(true);
			showTutorialScreen(state);
			state = TutorialState.READ_INPUT_PLAYER;
			
			return code;
		}
		else if(state.equals(TutorialState.SHOW_SECOND_TUTORIAL_SCREEN)) {
			showTutorialScreen(state);
			state = TutorialState.READ_INPUT_PLAYER;
			
			return code;
		}
		else if(state.equals(TutorialState.SHOW_THIRD_TUTORIAL_SCREEN)) {
			showTutorialScreen(state);
			state = TutorialState.READ_INPUT_PLAYER;
			
			return code;
		}
		else if(state.equals(TutorialState.READ_INPUT_PLAYER)) {
			/*read the input chage the tutorial state*/
			lastInput = handleInput(delta);
			
			// NEXT and BACK are handled here, and because goBack returns NEXT_ID, a device back
			// press also advances a page. Any other result either keeps waiting, when one of the
			// equals checks below matches, or sets CLOSE_PANEL, and then the close code is
			// returned on the next call.
			if(lastInput.code.intValue() == NEXT_ID.intValue() || lastInput.code.intValue() == BACK_ID.intValue()) {
				
				if(lastInput.code.intValue() == NEXT_ID.intValue())
					state = nextTutorialScreen();
					
				if(lastInput.code.intValue() == BACK_ID.intValue())
					state = previousTutorialScreen();
				 
				// Redraws immediately; for CLOSE_PANEL or NOTHING this does nothing, and the next
				// update takes over.
				showTutorialScreen(state);
				
				lastInput = Results.of(-1);
				
				return code;
			}
			else if(lastInput.equals(-1) || (lastInput.equals(0) && lastInput.code.intValue() != FINISH_TUTORIAL_ID.intValue()))
				return code;
			else
				state = TutorialState.CLOSE_PANEL;
		}
		else if(state.equals(TutorialState.CLOSE_PANEL)) {
			// The state stays CLOSE_PANEL, so this code is returned on every later call as well.
			code = Results.of(-8);
		}
		
		return code;
	}
	
	@Override
	public void dispose() {
		// Releases the canvas, then the map level before its renderer, and finally lets each child
		// detach.
		if(batch != null)
			batch.dispose();
		if(mapRenderer != null) {
			mapRenderer.getLevel().dispose();
			mapRenderer.dispose();
		}
		
		for(BaseView child : children) {
			child.onDetach();
		}
	}

	@Override
	public ActionCode update(float delta) {
		// All per-frame logic lives in updateTutorial, which reads input only while it is waiting
		// for a press.
		return updateTutorial(delta);
	}

	@Override
	public ActionCode goBack() {		
		// A device back press yields the NEXT_ID code, so while the tutorial waits for input it
		// acts like the next button rather than closing the panel.
		return Results.of(NEXT_ID);
	}
	
}
