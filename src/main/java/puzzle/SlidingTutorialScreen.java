/*
 * Runs the sliding game's three-page tutorial as a state machine that update advances by one step
 * per frame. From NOTHING the first update moves to page one, a page action lays that page out
 * with showStep and then switches to reading input, and reading input turns the next (30) and back
 * (31) codes into nextStep or previousStep moves. Any other answered tap, or the finish button,
 * moves to CLOSE_PANEL, which returns -8. onLayout builds the widgets from the map's "opciones"
 * layer and hides them all; the first page reveals them through setControlsEnabled before showStep
 * trims each page.
 */
package puzzle;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;

import game.scene.GameConstants;
import game.scene.GameManager;
import game.scene.Screen;

import graphics.OrthographicCamera;

import gfx.SpriteBatch;

import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.PressButton;
import app.ui.TextLabel;
import app.ui.ToggleBox;

import geom.Vector3;

import maps.MapObject;

import actions.ViewAction;

import analytics.Analytics;

import util.Metrics;
import util.Results;

import input.ActionCode;
import input.InputHandler;
import com.badlogic.gdx.graphics.Color;
import gfx.BitmapFont;

/**
 * The sliding game's tutorial: three pages of text and pictures, next, back, finish and close.
 */
public class SlidingTutorialScreen extends MapContainer {

	// ////////////////////////////////////////////////////////////////////////////////
	// Estados:
	public enum TutorialAction {
		/**
		 * What update does on the next frame: show a page, wait for input or close;
		 * READ_INPUT_PLAYER and CLOSE_PANEL have no page of their own.
		 */
		NOTHING, SHOW_MAIN_TUTORIAL_SCREEN, SHOW_SECOND_TUTORIAL_SCREEN, SHOW_THIRD_TUTORIAL_SCREEN, READ_INPUT_PLAYER, CLOSE_PANEL;
	}

	/**
	 * The page on screen; it stays on the last page shown while currentAction moves on to reading
	 * input or closing.
	 */
	public enum TutorialStep {
		NOTHING, SHOW_MAIN_TUTORIAL_SCREEN, SHOW_SECOND_TUTORIAL_SCREEN, SHOW_THIRD_TUTORIAL_SCREEN;
	}

	private BitmapFont titleFont = null;
	
	/**
	 * Both start at NOTHING, so the first update only calls nextStep and page one appears on the
	 * second update.
	 */
	private TutorialAction currentAction = TutorialAction.NOTHING;
	private TutorialStep currentStep = TutorialStep.NOTHING;
	/**
	 * Result of the last handleTouch while reading input, reset to -1 once a next or back press is
	 * handled.
	 */
	private ActionCode lastInput = new ActionCode();
	/**
	 * Last touch point in stage coordinates; handleTouch updates it only when a touch event
	 * arrives, so a frame without one keeps the old point.
	 */
	private Vector3 touchPosition = new Vector3();	
	// ///////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

 

	/**
	 * Constructor.
	 * 
	 * @param mgr
	 *            referencia al gestor del juego.
	 * @param datosEscena
	 *            datos del mapa.
	 */
    public SlidingTutorialScreen(GameManager mgr, String datosEscena,Screen prevScreen) {
    	 super(mgr,datosEscena,prevScreen);
    	// host and screenGroup are set again here; every button takes its region from the menu
    	// atlas.
    	this.host=mgr;
		screenGroup = host.getMenuAtlas();

		// The camera spans the virtual screen with its centre in the middle, so pick rays map
		// device pixels to Metrics units; with a width of 1080, x is centred at 540.
		this.stage = new OrthographicCamera(Metrics.width, Metrics.height);
		stage.position.set(Metrics.width / 2L, Metrics.height / 2L, 0.0f);
		// A batch of this screen's own, released in dispose.
		batch = new SpriteBatch();
        titleFont = new BitmapFont();
		titleFont.setColor(Color.WHITE);
	 

    
		// Y construyo los componentes asociados
		onLayout();
		// Created after the layout and made the input processor, so from here on touches and the
		// back key reach handleTouch.
		inputHandler = new InputHandler(true);
		Gdx.input.setInputProcessor(inputHandler);
		if (GameManager.analytics != null)
			GameManager.analytics.logScreen("Tutorial2048Screen");
	}

    

  
	/**
	 * Obtiene el paso anterior del tutorial
	 * 
	 */
	private TutorialAction previousStep()
	{
		// Back from page one goes to NOTHING, so the next update re-runs nextStep and the one
		// after shows page one again with all controls re-enabled.
		if (currentStep.equals(TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN))
		{
			currentAction=TutorialAction.NOTHING;
			currentStep=TutorialStep.NOTHING;
		}

		else if (currentStep.equals(TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN))
		{
			currentAction=TutorialAction.SHOW_MAIN_TUTORIAL_SCREEN;
			currentStep=TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN;
		}

		else if (currentStep.equals(TutorialStep.SHOW_THIRD_TUTORIAL_SCREEN))
		{
			currentAction=TutorialAction.SHOW_SECOND_TUTORIAL_SCREEN;
			currentStep=TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN;
		}
		// The new action is stored by updateTutorial and passed to showStep; on any other step
		// nothing changes.
		return currentAction;		
	}
	
	/**
	 * Funcion que resetea las capas de las sopas de letras
	 */
	private void clearWordSearchSettings()
	{
		// All eight language layers are hidden so at most one, the one picked on page one, is
		// drawn; pages two and three show none.
		mapRenderer.setLayerVisible("wordSearch_es",false);
		mapRenderer.setLayerVisible("wordSearch_ca",false);
		mapRenderer.setLayerVisible("wordSearch_fr",false);
		mapRenderer.setLayerVisible("wordSearch_it",false);
		mapRenderer.setLayerVisible("wordSearch_pt",false);
		mapRenderer.setLayerVisible("wordSearch_de",false);
		mapRenderer.setLayerVisible("wordSearch_en",false);
		mapRenderer.setLayerVisible("wordSearch_tr",false);
	}
	/**
	 * Obtiene el siguiente paso del tutorial
	 * 
	 */
	private TutorialAction nextStep()
	{

		// From NOTHING the tour starts on page one.
		if (currentStep.equals(TutorialStep.NOTHING))
		{
			currentAction=TutorialAction.SHOW_MAIN_TUTORIAL_SCREEN;
			currentStep=TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN;
		}

		else if (currentStep.equals(TutorialStep.SHOW_MAIN_TUTORIAL_SCREEN))
		{
			currentAction=TutorialAction.SHOW_SECOND_TUTORIAL_SCREEN;
			currentStep=TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN;
		}

		else if (currentStep.equals(TutorialStep.SHOW_SECOND_TUTORIAL_SCREEN))
		{
			currentAction=TutorialAction.SHOW_THIRD_TUTORIAL_SCREEN;
			currentStep=TutorialStep.SHOW_THIRD_TUTORIAL_SCREEN;
		}

		else if (currentStep.equals(TutorialStep.SHOW_THIRD_TUTORIAL_SCREEN))
		{
			// After the third page only the action changes: currentStep stays on the third page
			// and the following update returns -8.
			currentAction=TutorialAction.CLOSE_PANEL;
		
		}
		
		return currentAction;
	}
	
	 /**
	  * Sets the visibility of every listed id at once; onLayout calls it with false so the screen
	  * opens empty, and page one calls it with true before showStep hides what that page does not
	  * use. The title (59), close (-2) and back (31) are not touched by showStep, so they stay
	  * visible on every page.
	  */
	 private void setControlsEnabled( boolean enabled )
	 {
		 //Botones del tutorial
		 setChildVisible(58, enabled);
		 setChildVisible(45, enabled);
		 setChildVisible(57, enabled);
		 // -2 is the close button's id; its tap still reports -8.
		 setChildVisible(-2, enabled);
		 setChildVisible(59, enabled);
		 setChildVisible(63, enabled);
		 setChildVisible(62, enabled);
		 setChildVisible(60, enabled);
		 setChildVisible(61, enabled);
		 setChildVisible(GameConstants.SHARED_PANEL_ID, enabled);
		 setChildVisible(31, enabled);
		 setChildVisible(30, enabled);
		 setChildVisible(79, enabled);
		 setChildVisible(80, enabled);
		 setChildVisible(81, enabled);
		 setChildVisible(65, enabled);
		 setChildVisible(77, enabled);
		 setChildVisible(78, enabled);
		 setChildVisible(66, enabled);
		 setChildVisible(67, enabled);
		 setChildVisible(68, enabled);
		 setChildVisible(74, enabled);
		 setChildVisible(71, enabled);
		 setChildVisible(72, enabled);
		 setChildVisible(73, enabled);
		 setChildVisible(75, enabled);
		 setChildVisible(76, enabled);
    }
	/**
	 * Muestra el panel del tutorial
	 * 
	 */	
	private void showStep(TutorialAction action)
	{
		//Mostrar los elementos del paso1
		if (action.equals(TutorialAction.SHOW_MAIN_TUTORIAL_SCREEN))
		{
			clearWordSearchSettings();
			// Only the layer named wordSearch_ plus the language code is shown; clearing on later
			// pages hides it again.
			mapRenderer.setLayerVisible("wordSearch_"+getLanguageCode(),true);
			
			//texto 1
			setChildVisible(65, true);
			//texto 2
			setChildVisible(77, true);
			setChildVisible(78, false);
		//Botón de siguiente
			setChildVisible(30, true);
			// The next button's effect 7 is started only here and stopped on page three.
			startChildEffect(30, 7);
			
			//Imagenes del tutorial
			
			setChildVisible(79, true);
			setChildVisible(80, true);
			setChildVisible(81, false);
			
			//Iconos
			setChildVisible(66, false);
			setChildVisible(67, false);
			setChildVisible(68, false);
			setChildVisible(74, false);
			//Textos asociados al icono
			setChildVisible(71, false);
			setChildVisible(72, false);
			setChildVisible(73, false);
			setChildVisible(75, false);
			
			setChildVisible(76, false);
			
		}		
		else if (action.equals(TutorialAction.SHOW_SECOND_TUTORIAL_SCREEN))
		{
			// Page two shows only the third text (78), the third picture (81) and next.
			clearWordSearchSettings();
			//texto 1
			setChildVisible(65, false);
			//texto 2
			setChildVisible(77, false);
			setChildVisible(78, true);
			//Imagenes del tutorial
			setChildVisible(79, false);
			setChildVisible(80, false);
			setChildVisible(81, true);
			//Iconos
			setChildVisible(66, false);
			setChildVisible(67, false);
			setChildVisible(68, false);
			setChildVisible(74, false);
			//Textos asociados al icono
			setChildVisible(71, false);
			setChildVisible(72, false);
			setChildVisible(73, false);
			setChildVisible(75, false);
			
			setChildVisible(76, false);
			
			//Botón de siguiente
			setChildVisible(30, true);
		}
		else if (action.equals(TutorialAction.SHOW_THIRD_TUTORIAL_SCREEN))
		{
			clearWordSearchSettings();
			//texto 1
			setChildVisible(65, false);
			//texto 2
			setChildVisible(77, false);
			setChildVisible(78, false);
			//Imagenes del tutorial
			setChildVisible(79, false);
			setChildVisible(80, false);
			setChildVisible(81, false);
			//Iconos
			setChildVisible(66, true);
			setChildVisible(67, true);
			setChildVisible(68, true);
			setChildVisible(74, true);
			//Textos asociados al icono
			setChildVisible(71, true);
			setChildVisible(72, true);
			setChildVisible(73, true);
			setChildVisible(75, true);
			setChildVisible(76, true);
			// The last page hides next and shows finish (76) instead; from here the back key's
			// code 30 makes nextStep close.
			setChildVisible(30, false);
			stopChildEffect(30, ViewAction.class);
			
		}
	}

	/**
	 * Configura el conjunto de elementos de pantalla.
	 */
	@Override
	public void onLayout() {

		// Preparar todos los objetos que hemos leido
		Array<MapObject> cells = mapRenderer.getObjects("opciones").getByType(MapObject.class);
		MapObject cell;
		// Each named object becomes one widget: its id is what setControlsEnabled and showStep
		// toggle, and its Results code is what a tap on it reports, -1 for text and pictures that
		// do nothing.
		for (int i = 0; i < cells.size; ++i) {
			cell = cells.get(i);

			// ¿Qué es un objeto?
			String cellId = cell.getName();

			// ///////////////////////////////////////////////////////
			// Tutorial Layer

				if (cellId.equalsIgnoreCase("close")) {
				
					// The close button has id -2 for visibility but reports -8, which is neither
					// next nor back and so closes the tutorial.
					children.add(new PressButton(this, new CellConfig(cell),
							host.resources, "close", screenGroup,
							-2, Results.of(-8)));
					
				}			
				else if (cellId.equalsIgnoreCase("next")) {
					
			
					// Next and back report their own ids, 30 and 31, the only two codes
					// updateTutorial turns into page moves.
					children.add(new ToggleBox(this, new CellConfig(cell),
							host.resources, "next_button", screenGroup,
							30, Results.of(30),
							"", false));
				}
				else if (cellId.equalsIgnoreCase("back")) {
						
					children.add(new ToggleBox(this, new CellConfig(cell),
							host.resources, "back_button", screenGroup,
							31, Results.of(31),
							"", false));
				}
		
				else if (cellId.equalsIgnoreCase("panelTitle")) {
	
					children.add(new TextLabel(this, new CellConfig(cell, 70), host.resources, 59, Results
							.of(-1), bundle
							.get("game.tutorial.title")));
				}
				else if (cellId.equalsIgnoreCase("wordSearchInfo")) {
					
					children.add(new TextLabel(this, new CellConfig(cell, "verdana", 45), host.resources, 65, Results
							.of(-1), bundle
							.get("game.tutorial.2048.info.1")));
				}
				
				else if (cellId.equalsIgnoreCase("tutorialInfo2")) {
					
					children.add(new TextLabel(this, new CellConfig(cell, "verdana", 45), host.resources, 77, Results
							.of(-1), bundle
							.get("game.tutorial.sliding.info.2")));
				}
				
				else if (cellId.equalsIgnoreCase("tutorialInfo3")) {
					
					children.add(new TextLabel(this, new CellConfig(cell, "verdana", 45), host.resources, 78, Results
							.of(-1), bundle
							.get("game.tutorial.sliding.info.3")));
				}
		
				else if (cellId.equalsIgnoreCase("image1")) {

					// The pictures are press buttons that report -1, so tapping them changes no
					// page.
					children.add(new PressButton(this, new CellConfig(cell),
							host.resources, "tutorial_sliding_1", screenGroup,
							79, Results.of(-1)
							));
				}			
				else if (cellId.equalsIgnoreCase("image2")) {
					
			
					children.add(new PressButton(this, new CellConfig(cell),
							host.resources, "tutorial_sliding_2", screenGroup,
							80, Results.of(-1)
						));
				}
				else if (cellId.equalsIgnoreCase("image3")) {
						
					children.add(new PressButton(this, new CellConfig(cell),
							host.resources, "tutorial_sliding_3", screenGroup,
							81, Results.of(-1)
						));
				}
	
				else if (cellId.equalsIgnoreCase("icon1")) {


					children.add(new PressButton(this, new CellConfig(cell),
							host.resources, "reward_tutorial", screenGroup,
							66, Results.of(-1)
							));
				}
				else if (cellId.equalsIgnoreCase("icon2")) {


					children.add(new PressButton(this, new CellConfig(cell),
							host.resources, "more_coins_button_off", screenGroup,
							74, Results.of(-1)
							));
				}
				else if (cellId.equalsIgnoreCase("desc1")) {

					children.add(new TextLabel(this, new CellConfig(cell, "verdana", 30), host.resources, 71
							, Results
							.of(-1), bundle
							.get("game.tutorial.show.order.desc")));
				}
				
				else if (cellId.equalsIgnoreCase("desc2")) {

					children.add(new TextLabel(this, new CellConfig(cell, "verdana", 30), host.resources, 75
							, Results
							.of(-1), bundle
							.get("game.tutorial.ads.desc")));
				}
				else if (cellId.equalsIgnoreCase("finish")) {
					
					// Finish is shown only on page three and reports 76, which closes the
					// tutorial.
					children.add(new ToggleBox(this, new CellConfig(cell),
							host.resources, "rectangle", screenGroup,
							76, Results.of(76),
							bundle
							.get("game.tutorial.play"), false));
				}
		}

		//////////////Se ocultan todos los elementos de la pantalla///////////////////////////////////////////
		setControlsEnabled(false);
		
		////////////////////////////////////////////////////////////////////////////////////////////////////////////
	}

	// /////////////////////////////////////////////////////////////////////////
	// Tratamiento del input

    public ActionCode handleTouch(float delta) {
		// Starts at -1, the no-action result returned when nothing is pressed or hit.
		ActionCode code = Results.of(-1);
		// Cojo el punto de pulsacion
		boolean tapped = inputHandler.isTapped(); // Recibo un evento
		boolean held = inputHandler.isTouching();
		boolean backPressed = inputHandler.isBackPressed();
		// Drags count only while the screen is interactive.
		boolean dragging = inputHandler.isDragging() && interactive;
		boolean released = inputHandler.isReleased();

		// Any touch event refreshes touchPosition by casting a pick ray from the device pixel
		// through the stage camera and rounding its origin to whole units.
		if (tapped || held || dragging || released) {
			// Al eje coordenadas pantalla le aplico la matriz de transformacion
			// para pasarlo a coordenadas del juego.
			int touchPointX = Gdx.input.getX();
			int touchPointY = Gdx.input.getY();
			collision.Ray touchIntersection = stage.getPickRay(touchPointX,
					touchPointY);
			// Redondeo las coordenadas al entero más cercano
			touchPosition.x = Math.round(touchIntersection.origin.x);
			touchPosition.y = Math.round(touchIntersection.origin.y);
			touchPosition.z = Math.round(touchIntersection.origin.z);
		}
		// A key press yields backAction's 30, the next-button code, but a touch hit tested below in
		// the same frame overwrites it.
		if (backPressed) {
			code = backAction();
			inputHandler.resetBack();
		}
		if (held) {
			// A held touch passes the point to handleTouchUp on every frame it lasts.
			handleTouchUp(touchPosition.x, touchPosition.y);
		}
		if (tapped || released) {
			// A tap is hit-tested at once; a release is hit-tested only when the screen does not
			// scroll, and otherwise reports nothing.
			if (tapped) {
				code = findHitResult(touchPosition.x, touchPosition.y);
			} else if (released) {
				// Si he cambiado el estado con mi input y no estoy en scroll,
				// paso directo a arrastrar el objeto
				if (!this.scrollable) {
					code = findHitResult(touchPosition.x, touchPosition.y);
				}
			}
		} else if (dragging) {
			// A drag moves the content only on a scrollable screen.
			if (this.scrollable) {
				applyOffsets();
			}
		}//if
		return code;
	}

	/**
	 * Actualiza el tutorial
	 */
	public ActionCode updateTutorial(float delta)
	{
		ActionCode code = Results.of(-1);
		// One step per call: each branch sets what the following frame will do.
		if (currentAction.equals(TutorialAction.NOTHING))
			currentAction=nextStep();
		
		else if (currentAction.equals(TutorialAction.SHOW_MAIN_TUTORIAL_SCREEN))
		{
			// Page one re-enables every control first and showStep then hides what it does not
			// use; later pages skip this and start from the visibility the previous page left.
			setControlsEnabled(true);
			showStep(currentAction);
			currentAction=TutorialAction.READ_INPUT_PLAYER;
		}

		else if (currentAction.equals(TutorialAction.SHOW_SECOND_TUTORIAL_SCREEN) || currentAction.equals(TutorialAction.SHOW_THIRD_TUTORIAL_SCREEN))
		{
			showStep(currentAction);
			currentAction=TutorialAction.READ_INPUT_PLAYER;
		}
		else if (currentAction.equals(TutorialAction.READ_INPUT_PLAYER))
		{
			// While reading input, handleTouch gives the back key's 30 or the code of the widget
			// that was hit.
			lastInput = handleTouch(delta);
			//Si pulsamos el boton de siguiente o el de anterior
			if (lastInput.code == 30 || lastInput.code == 31)
			{
				//Obtenemos el siguiente paso del tutorial
				if (lastInput.code == 30)
					currentAction=nextStep();
				
				if (lastInput.code == 31)
					currentAction=previousStep();
				
				// The page is shown at once, but currentAction keeps the page value, so the next
				// update shows it again and then returns to reading input.
				showStep(currentAction);
				lastInput=Results.of(-1);
			}
			//Cualquier otra pulsación cierra el panel
			else if (!lastInput.equals(-1) && (!lastInput.equals(0) || lastInput.code==76))
			{
				// Any other result that is neither -1 nor 0 by ActionCode.equals, or the finish
				// button's 76, ends the tutorial; the close button's -8 is such a result.
				currentAction=TutorialAction.CLOSE_PANEL;				
			}
		}
		else if (currentAction.equals(TutorialAction.CLOSE_PANEL))
		{
			//Cerrar pantalla
			code=Results.of(-8);
		}
		// -8 is returned on every later update while currentAction stays CLOSE_PANEL.
		return code;
	}


	// //////////////////////////////////////////////////////////////////////////////////////
    @Override
	public void dispose() {
		// Releases the batch made in the constructor and disposes each child widget.
		if (batch != null) {
			batch.dispose();
		}
		for (BaseView renderables : children) {
			renderables.dispose();
		}
	}
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Actualiza el tutorial.
	 * 
	 * @param delta
	 *            tiempo transcurrido desde el último ciclo.
	 * @return código de eventos posibles.
	 */
	@Override
	public ActionCode update(float delta) {
		// The screen's per-frame work is the tutorial state machine alone.
		return updateTutorial(delta);
	}

	/**
	 * Acción al iniciar la pantalla.
	 * 
	 * @return código de acción para decirle a quien nos llamó lo que ha
	 *         pasado...
	 */
	@Override
	public ActionCode backAction() {
		// The back key yields the next button's code, so it moves forward a page and, on page
		// three, closes the tutorial.
		ActionCode toReturn = Results.of(30);
		return toReturn;
	}
					
	
}
