/*
 * Shows one slider bar, laid out from the map's "opciones" layer, and keeps it in step with the
 * settings level. The constructor centres an orthographic camera on the screen, runs onLayout to
 * build the bar, then installs a new input handler. show installs another handler each time it is
 * called. Each update re-reads the level and returns Results.of(-1).
 */
package app.game.panel;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.SliderBar;
import input.ActionCode;
import input.InputHandler;
import game.scene.GameManager;
import util.Metrics;
import util.Results;
import graphics.OrthographicCamera;

 public class BarMenu extends MapContainer {

	 /**
	  * Serves as the bar's starting value and as the key update passes to findChild, so changing
	  * it also changes which child update looks up.
	  */
	 public static int barValue = 100;
	 
    public BarMenu(GameManager engine, String resource) {
        super(engine, resource);
        host = engine;
        screenGroup = engine.getMenuAtlas();
        stage = new OrthographicCamera(Metrics.width,  Metrics.height);        
        stage.position.set(Metrics.width / 2, Metrics.height / 2, 0.0f);
        onLayout();
        inputHandler = new InputHandler(false);
        Gdx.input.setInputProcessor(inputHandler);        
    }
    
    
    @Override
    public void onLayout() {
    	Array<maps.MapObject> options = mapRenderer.getObjects("opciones").getByType(maps.MapObject.class);
    	for (int i = 0; i < options.size; i++) {
    		maps.MapObject option = options.get(i);
    		String regionName = option.getName();
    		try {
    			// Only a region named "bar", in any case, produces a widget. An exception while
    			// building it is swallowed, so the bar is then absent.
    			if (regionName.equalsIgnoreCase("bar")) {	
    				// Barra de opciones
    				SliderBar bar = new SliderBar(this, new CellConfig(option), host.resources, "rectangle_off", "rectangle_on", screenGroup, barValue, Results.of(barValue), false);
    				children.add(bar);
    			} 	
    		} catch (Exception ex) {
    			
    		}
    	}	
    }

    @Override
    public void show() {    
    	inputHandler = new InputHandler(false);
    	Gdx.input.setInputProcessor(inputHandler);    
    }
    
    @Override
    public void dispose() {
    	if (mapRenderer != null)
    		mapRenderer.dispose();
	}
    
    @Override
	public ActionCode update(float deltaTime) {
		BaseView child = findChild(barValue);
		// The level is scaled by 100 against a maximum of 100, so a level of 0.35 sets the bar to
		// 35 of 100.
		if (child instanceof SliderBar && host != null) {
			((SliderBar) child).setValue(host.resources.settings.getLevel() * 100.0f, 100.0f);
		}				
		return Results.of(-1);
	}
    
    
    
}
