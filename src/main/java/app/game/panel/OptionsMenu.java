/*
 * Builds the options panel from the map's "opciones" layer: a close box, titles, a language
 * selector, one toggle per language, and rate and privacy toggles. The constructor drops the
 * background and border textures, centres the camera, lays out the widgets, installs input, moves
 * the camera for tall content and logs an analytics event. Back and close both yield -2. refresh
 * rebuilds every widget so its text follows the currently loaded resources.
 */
package app.game.panel;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.LanguageSelector;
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

public class OptionsMenu extends MapContainer {
	
    public OptionsMenu(GameManager engine, String resource, Screen parent) {
        super(engine, resource, parent);
        backgroundTexture = null;
        borderTexture = null;
        stage = new OrthographicCamera(Metrics.width,  Metrics.height);        
        stage.position.set(Metrics.width / 2, Metrics.height / 2, 0.0f);
        onLayout();
        inputHandler = new InputHandler(true);
        Gdx.input.setInputProcessor(inputHandler);                
        // When bounds.height is above the screen height, the stage is moved to bounds.y +
        // bounds.height - boundsHeight / 3. For example, y 0, height 1200 and screen height 900 give 900.
        if (bounds.height > Metrics.height)
        	stage.position.set(0.0f, bounds.y + bounds.height - Metrics.height / 3, 0.0f);
        if (GameManager.analytics != null) {
       	 GameManager.analytics.logEvent("MenuPrincipalOpciones");
        }
    }
    
    @Override
    public void onLayout() {
    	Array<maps.MapObject> options = mapRenderer.getObjects("opciones").getByType(maps.MapObject.class);
		for (int i = 0; i < options.size; i++) {
    	maps.MapObject option = options.get(i);
    		// No try/catch wraps these branches, so an exception while building a widget ends
    		// onLayout and keeps the children added so far. Names that match no branch add
    		// nothing.
    		String regionName = option.getName();
    		if (regionName.equalsIgnoreCase("close")) {	
    			// Close emits -2, the same code that backAction returns.
    			ToggleBox toggleBox = new ToggleBox(this, new CellConfig(option), host.resources, "close", screenGroup, -2, Results.of(-2), "", false);
    			children.add(toggleBox);
    		} else 
  		    if (regionName.equalsIgnoreCase("title")) {	
  		    	TextLabel label = new TextLabel(this, new CellConfig(option, 100), host.resources, -1, Results.of(-1), resources.get("game.main.menu.options.title"));
  		    	children.add(label);
  		    } else 
  		    if (regionName.equalsIgnoreCase("titleImg")) {	
  		    	String imageName = "opciones_" + this.getLanguageCode();
  		    	PressButton title = new PressButton(this, new CellConfig(option), host.resources, imageName, screenGroup, -1, Results.of(-1));
  		    	children.add(title);  		    	
  		    } else  
  		    if (regionName.equalsIgnoreCase("combo")) {	
  		    	 // Selector de idiomas
  		    	 LanguageSelector selector = new LanguageSelector(this, new CellConfig(option, 60), host.resources, screenGroup);
  		    	 children.add(selector);  		    	 
  		    } else  
		    if (regionName.equalsIgnoreCase("subtitle")) {	
		    	// Subtitulo idioma
		    	TextLabel label = new TextLabel(this, new CellConfig(option, 60), host.resources, -1, Results.of(-1), resources.get("game.main.menu.language.title"));
		    	children.add(label);
		    } else 
  		    if (regionName.equalsIgnoreCase("spanish")) {	
  		    	// The language toggles emit 26 for Spanish, 27 for English and 28 for Catalan.
  		    	// Their labels come from resources, so they follow whichever language resources
  		    	// was loaded for.
  		    	ToggleBox toggleBox = new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 26, Results.of(26), resources.get("game.main.menu.option.spanish.language"), false);
  		    	children.add(toggleBox);
  		    } else
  		    if (regionName.equalsIgnoreCase("catalan")) {	
  		    	ToggleBox toggleBox = new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 28, Results.of(28), resources.get("game.main.menu.option.catalan.language"), false);
  		    	children.add(toggleBox);
  		    } else 
	  		if (regionName.equalsIgnoreCase("english")) {	
	  			ToggleBox toggleBox = new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 27, Results.of(27), resources.get("game.main.menu.option.english.language"), false);
	  		    children.add(toggleBox);
	  		} else if (regionName.equalsIgnoreCase("rate")) {	
	  			// Opción rate
	  			ToggleBox toggleBox = new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 42, Results.of(42), resources.get("game.play.services.rate.title"), false);
	  			// Rate emits 42, the same code as the main menu's rate button.
	  			children.add(toggleBox);
	  		} else if (regionName.equalsIgnoreCase("privacy")) {	
	  			// Opción privacidad
	  			ToggleBox toggleBox = new ToggleBox(this, new CellConfig(option), host.resources, "rectangle", screenGroup, 41, Results.of(41), resources.get("game.button.privacy.button"), false);
	  			// Privacy emits 41, the same code as PrivacyMenu's accept box.
	  			children.add(toggleBox);
	  		}
		  }
    }
    
    
    /**
     * Resources are reloaded from the game resources before the rebuild, so new labels pick up the
     * current language. Old children are cleared without onDetach.
     */
    public void refresh() {    	
    	resources = host.resources.resources;
    	children.clear();
    	// Because children was just cleared, onLayout leaves exactly one widget per matching
    	// region instead of duplicates.
    	onLayout();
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
    	return Results.of(-2);
    }

}
