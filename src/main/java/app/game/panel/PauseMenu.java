/*
 * Shows the pause panel: exit and resume boxes, a title and a tutorial info button, placed by the
 * regions of the map's "opciones" layer. The constructor sets up the camera, batch and font, lays
 * out the widgets, installs input and logs a "Pausa" analytics event. render draws the map and
 * then the children on every frame, and back returns -2.
 */
package app.game.panel;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.PressButton;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import input.ActionCode;
import input.InputHandler;
import game.scene.GameManager;
import game.scene.Screen;
import util.Metrics;
import util.Results;
import graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Color;
import gfx.BitmapFont;
import gfx.SpriteBatch;

public class PauseMenu extends MapContainer {

    private BitmapFont font = null;

    public PauseMenu(GameManager engine, String resource, Screen parent) {
        super(engine, resource, parent);
        host = engine;
        screenGroup = engine.getMenuAtlas();   
        stage = new OrthographicCamera(Metrics.width,  Metrics.height);        
        stage.position.set(Metrics.width / 2, Metrics.height / 2, 0.0f);
        batch = new SpriteBatch(); 
    	font = new BitmapFont();
    	font.setColor(Color.WHITE);
        onLayout();
        inputHandler = new InputHandler(true);
        Gdx.input.setInputProcessor(inputHandler);      
        if (GameManager.analytics != null) {
       	 GameManager.analytics.logEvent("Pausa");
        }
    }
    
    @Override
    public void onLayout() {
    	Array<maps.MapObject> options = mapRenderer.getObjects("opciones").getByType(maps.MapObject.class);
    	for (int i = 0; i < options.size; i++) {
    		maps.MapObject option = options.get(i);
    		String regionName = option.getName();
    		// Exit emits -3, resume 8 and the info button 440, and the title label uses -1. Names
    		// that match no branch are ignored. With no try/catch, a widget that fails to build
    		// ends the layout with an exception.
    		if (regionName.equalsIgnoreCase("close")) {	
    			ToggleBox exitGame = new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, -3, Results.of(-3), resources.get("game.button.exit"), false);
    			children.add(exitGame);
  		    } else if (regionName.equalsIgnoreCase("continue")) {	
    			ToggleBox continueBtn = new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 8, Results.of(8), resources.get("game.button.resume"), false);
    			children.add(continueBtn);	
  		    } else  if (regionName.equalsIgnoreCase("title")) {		    	
  		    	TextLabel title = new TextLabel(this, new CellConfig(option, 100), host.resources, -1, Results.of(-1), resources.get("game.level.pause"));
  		    	children.add(title);	
  		    } else  if (regionName.equalsIgnoreCase("infoPlay")) {		    	
  		    	PressButton infoButton = new PressButton(this, new CellConfig(option), host.resources, "info_tutorial", screenGroup, 440, Results.of(440));
  		    	children.add(infoButton);	
  		    } 
  		}
    }

    @Override
    public void render() {
	   	// Each frame starts by calling resume on the parent, if there is one, before anything is
	   	// drawn.
	   	if(this.getParent()  != null) {
	   		this.getParent().resume();
	   	}
        // The camera is updated before the map and the batch read its matrices.
        stage.update();        
        // Children are drawn after mapRenderer.refreshAndDraw, so they sit above what it draws.
        mapRenderer.refreshAndDraw(stage);                
        // The batch takes the camera's combined matrix, so the children line up with the map in
        // the same world coordinates.
        batch.setProjectionMatrix(stage.combined);
        batch.begin();
        if (children != null) {       		
        	for(BaseView item : children) {
        		item.draw(batch);
     	    } 
        }
        batch.end();
    }
    
    @Override
    public void dispose() {
    	if (batch != null)
        	batch.dispose();
    	for(BaseView item : children) {
			item.onDetach();			
		}
    }
    
    @Override
    public ActionCode backAction() {
    	// Back yields -2 rather than the -3 of the exit box, so it reaches the caller as a
    	// different action.
    	return Results.of(-2);
    }

}
