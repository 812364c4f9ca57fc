/*
 * Lays out a fixed privacy panel on BaseContainer's cells: a close box emitting -8, the privacy
 * policy text and an accept box emitting 41.
 */
package app.game.panel;

import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import game.scene.GameManager;
import game.scene.Screen;
import util.Results;
import java.util.HashMap;

public class PrivacyMenu extends BaseContainer {
	
	
	public PrivacyMenu(GameManager engine, int type, Screen parent) {
		super(engine, type, parent);
		this.setParent(parent);
		this.borderTexture = null;
	}

	
	@Override
	public void onLayout() {
		
		
		// Boton Close. La ventana de información de privacidad se cierra cuando se pulsa este boton.
		ToggleBox privacyInfoClose = new ToggleBox(this, new CellConfig(1, 1, 2, 3, 30), host.resources, "close", screenGroup, -8, Results.of(-8), "", false);
		children.add(privacyInfoClose);
		
		// Política de privacidad
		HashMap<String, Object> configuration = new HashMap<String, Object>();
		configuration.put("row", 2);
		configuration.put("column", 1);
		configuration.put("fontSize", 45);
		TextLabel label = new TextLabel(this, new CellConfig(configuration), host.resources, -1, Results.of(-1), resources.get("game.button.privacy.info"));
		children.add(label);
		
		// 41 is also the code of the options menu's privacy toggle.
		ToggleBox privacy = new ToggleBox(this, new CellConfig(3, 1), host.resources, "rectangle", screenGroup, 41, Results.of(41), resources.get("game.button.privacy.accept"), false);
		children.add(privacy);
		
	}
	
	@Override
    public void dispose() {		
    	if (batch != null) {   	  	    	
    		batch.dispose();
    	}
    	for(BaseView item : children) {
			item.onDetach();			
		}
	}


}
