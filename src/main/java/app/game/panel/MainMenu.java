/*
 * Builds the main menu from the regions of the map's "opciones" layer and turns the action codes
 * its widgets emit into screen changes or a browser link. The constructor prepares the camera,
 * sprite batch and font, runs onLayout, then installs an input handler. Each update filters the
 * action from super.update. Codes 1 and 67 go to openScreen, which disposes the current screen and
 * installs the next one, and code 64 opens a promotion URL. show reinstalls input and refreshes
 * the coin count when the menu is shown again.
 */
package app.game.panel;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import app.ui.AnimatedSprite;
import app.ui.BaseContainer;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.OffsetButton;
import app.ui.PressButton;
import app.ui.ToggleBox;
import app.ui.ChallengeButton;
import app.ui.Widget;
import app.ui.WidgetCarousel;
import config.Slot;
import input.ActionCode;
import platform.Flags;
import input.InputHandler;
import game.scene.BaseScene;
import game.scene.SceneView;
import game.scene.GameManager;
import game.scene.Screen;
import game.level.Level;
import game.level.PuzzleLevel;
import puzzle.SlidingMenu;
import util.Metrics;
import util.Results;
import graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Color;
import gfx.BitmapFont;
import gfx.SpriteBatch;

public class MainMenu extends MapContainer {

    /**
     * Created in white by the constructor and released in dispose.
     */
    private BitmapFont font = null;
    
    public MainMenu(GameManager engine, String resource) {
        super(engine, resource);
        host = engine;
        screenGroup = engine.getMenuAtlas();
        stage = new OrthographicCamera(Metrics.width, Metrics.height);        
        stage.position.set(Metrics.width / 2, Metrics.height / 2, 0.0f);
        batch = new SpriteBatch(); 
    	font = new BitmapFont();
    	font.setColor(Color.WHITE);
        // Layout runs after batch and font exist and before the input handler is registered.
        onLayout();        
        inputHandler = new InputHandler(true);
        Gdx.input.setInputProcessor(inputHandler);      
    }

    @Override
    public void onLayout() {    	
    	Array<maps.MapObject> options = mapRenderer.getObjects("opciones").getByType(maps.MapObject.class);
    	for (int i = 0; i < options.size; i++) {
    		maps.MapObject option = options.get(i);
    		String regionName = option.getName();
    		try {
    			// Each branch that reaches the shared setChildSelected at the end of the loop
    			// assigns its own id first. An exception inside a branch is swallowed, so that
    			// region's widget and selection are skipped and the loop moves on to the next
    			// object.
    			int id = -1;
    			if (regionName.equalsIgnoreCase("title3")) {	
    				String imageName = "subtitle_" + this.getLanguageCode();
    				PressButton title = new PressButton(this, new CellConfig(option), host.resources, imageName, screenGroup, -1, Results.of( -1));   	
        			children.add(title);
        			id = 12;
    			} else
    			if (regionName.equalsIgnoreCase("close")) {	
    				// Botón de salida
    				PressButton btn = new PressButton(this, new CellConfig(option), host.resources, "exit", screenGroup, 2, Results.of(2));
    				children.add(btn);		
    				id = 2;  
    			} else 
    			if (regionName.equalsIgnoreCase("options")) {	
    				// Botón que abre el menú de opciones
    				PressButton btn = new PressButton(this, new CellConfig(option), host.resources, "config", screenGroup, 25, Results.of(25));
        			children.add(btn);		
        			id = 25;  	
    			} else
    			if (regionName.equalsIgnoreCase("scores")) {	
    				PressButton btn = new PressButton(this, new CellConfig(option), host.resources, "statistics", screenGroup, 38, Results.of(38));
        			children.add(btn);	
        			id = 38;
    			} else 
    			if (regionName.equalsIgnoreCase("rate")) {	
    				PressButton btn = new PressButton(this, new CellConfig(option), host.resources, "rate_button", screenGroup, 42, Results.of(42));
        			children.add(btn);	
        			id = 42;
    			} else
    			if (regionName.equalsIgnoreCase("more_games")) {	
    				PressButton btn = new PressButton(this, new CellConfig(option, 30), host.resources, "more_games", screenGroup, 44, Results.of(44));
        			children.add(btn);		
        			id = 44;
    			} else   			
    			if (regionName.equalsIgnoreCase("noads")) {	
    				ToggleBox noAdsBox = new ToggleBox(this, new CellConfig(option, 40), host.resources, "rectangle", screenGroup, 49, Results.of(49), "NO ADS");
        			children.add(noAdsBox);		
        			id = 49;
        			// This branch selects the box and sets its visibility itself, then continues,
        			// so the shared setChildSelected is not reached. Flags.noAdsVisible decides
        			// whether the box shows.
        			setChildSelected(id, true);
        			setNoAdsVisible(Flags.noAdsVisible);
        			continue;
    			} else
    				if (regionName.equalsIgnoreCase("crosspromotion")) {	
        				// Cross promotion banner
    					AnimatedSprite crossPromoBanner = new AnimatedSprite(this, new CellConfig(option), host.resources, screenGroup, 64,
    							Results.of(64), false);
            			// Built with Results.of(64), the code that update answers by opening a URL
            			// taken from the action's data. Slot.CROSS_PROMO decides whether the
            			// sprite shows.
            			children.add(crossPromoBanner);
            			setChildSelected(64, true);
            			setCrossPromoVisible(Slot.CROSS_PROMO);
            			// Don't change visiblity to true again
            			continue;
        			} else
    			if (regionName.equalsIgnoreCase("shop")) {	
    				// Botón que abre el menú de tienda
    				PressButton btn = new PressButton(this, new CellConfig(option), host.resources, "shopping_button", screenGroup, 56, Results.of(56));
        			children.add(btn);		
        			id = 56;
        			setChildSelected(id, true);
        			setShopVisible(Slot.SHOP);
        			continue;
        			
    			} else 	
    			if (regionName.equalsIgnoreCase("left_bar")) {		
    				// Don't change visiblity to true again
        			continue;
    			} else 	
    			if (regionName.equalsIgnoreCase("coinsQty")) {	
    				// The label shows the current coin total as a string, and show later
    				// overwrites it through setChildValue using the same COINS_ID.
    				OffsetButton btnCoins = new OffsetButton(this, new CellConfig(option, "verdana", 45), host.resources, "coin_hud", screenGroup, SceneView.COINS_ID, Results.of(56), "", host.gameState.coins.toString(), false);
    				children.add(btnCoins);		
        			id = SceneView.COINS_ID;	
        		} else    			
    			if (regionName.equalsIgnoreCase("blocks")) {	
    				// Botón que abre el menú de bloques 
    				ChallengeButton btnBlocks = new ChallengeButton(this, new  CellConfig(option, "verdana", 45), host.resources, resources.get("game.main.menu.blocks.title"), "icon_blocks", screenGroup, 67, Results.of(67), false);				
    				children.add(btnBlocks);
    				id = 67;
    			} else
    			if (regionName.equalsIgnoreCase("sliding")) {	
    				// Botón que abre el menú de mapas de sliding
    				ChallengeButton btnMaps = new ChallengeButton(this, new  CellConfig(option, "verdana", 45), host.resources, resources.get("game.main.menu.sliding.title"), "icon_sliding", screenGroup, 1, Results.of(68), false);
        			children.add(btnMaps);
        			id = 1;
    			} else   	
    				// Don't change visiblity to true again
        			continue;
				// Only title3, close, options, scores, rate, more_games, coinsQty, blocks and
				// sliding reach this line. Names that match no check hit the final else and
				// continue, so they add nothing.
				setChildSelected(id, true);
    		} catch (Exception ex) {
    			
    		}
    	}
    	
    }
    
    
    /**
     * 64 is the id the cross-promotion sprite is built with in onLayout.
     */
    public void setCrossPromoVisible(boolean visible) {
		setChildVisible(64, visible);
	}
    
    
    /**
     * 49 is the id of the no-ads toggle box built in onLayout.
     */
    public void setNoAdsVisible(boolean visible) {
    	setChildVisible(49, visible);
	}
    
    public void setShopVisible(boolean visible) {
    	setChildVisible(49, visible);
	}
    
    /**
     * Reads the map layer from whichever screen is current, disposes that screen, then installs a
     * new screen chosen by action. The first matching type wins: a WidgetCarousel gives its
     * current widget's layer and a BaseScene gives its own. Any other BaseContainer gives its
     * parent scene's layer, replaced by its own layer when it is a Widget. Only case 1 passes the
     * layer on. Case 67 builds a PuzzleLevel with 431, and case 68 opens SlidingMenu with this
     * menu as its parent.
     */
    public void openScreen(int action) {
    	Level mapLayer = null;
		if (host != null && host.getCurrentScreen() != null) {
			// Store the current map layer just it needs to be passed to the new game screen.	
			if (host.getCurrentScreen() instanceof WidgetCarousel) {    	
				BaseContainer widget = ((WidgetCarousel)host.getCurrentScreen()).getCurrent();
				mapLayer = widget.getMapLayer();
			} else 
			if (host.getCurrentScreen() instanceof BaseScene) {
				BaseScene scene = (BaseScene) host.getCurrentScreen();
				mapLayer = scene.getMapLayer();
			} else 
			if (host.getCurrentScreen() instanceof BaseContainer) {
				Screen parent = ((BaseContainer)host.getCurrentScreen()).getParent();
				if (parent != null && parent instanceof BaseScene) {
					BaseScene scene = (BaseScene) parent;
					mapLayer = scene.getMapLayer();
				}
				// If current selection is a widget. The widget map layer should be taken.
				if (host.getCurrentScreen()instanceof Widget ) {
					Widget widget = (Widget)host.getCurrentScreen();
					mapLayer = widget.getMapLayer();
				}
			}
			// We destroy the current screen. A new screen will be created.
			host.getCurrentScreen().dispose();
		}
		switch(action) {
			case 1: 
				host.setCurrentScreen(Results.levelScreen(host, mapLayer)); 
			break;
			case 67: {
					PuzzleLevel puzzle = new PuzzleLevel(host, 431);
					host.setCurrentScreen(Results.createBlocksScreen(host, puzzle));	
				}
				break;
			case 68: {
					host.setCurrentScreen(new SlidingMenu(host, "menu_sliding.tmx", this));
				}
				
				break;
    	}
	}


    @Override
    public void show() {    
    	// The other menus in this package install their own input processor when they are built,
    	// so showing this one again has to reinstall its handler.
    	inputHandler = new InputHandler(true);
        Gdx.input.setInputProcessor(inputHandler);      
        // The coins may have changed in the shop opened from here.
        if (host != null && host.gameState != null && host.gameState.coins != null) {
            setChildValue(SceneView.COINS_ID, host.gameState.coins.toString());
        }
    }
    
    @Override
    public void dispose() {
    	if (mapRenderer != null) {
    		// The renderer's level is disposed first, while getLevel can still be called on the
    		// renderer.
    		mapRenderer.getLevel().dispose();
    		mapRenderer.dispose();
    	}
    	if (batch != null)
        	batch.dispose();
    	if (font != null)
    		font.dispose();
    }
      
    
    @Override
	public ActionCode update(float deltaTime) {
    	// A null action, -1 or 0 is returned just as it came from super.update.
    	ActionCode action = super.update(deltaTime);
    	if (action != null && !action.code.equals(-1) 
	  			  && !action.code.equals(0)) {
    		if (action.code.equals(67) 
	  			  || action.code.equals(1)) {				
    			// After openScreen has replaced the screen, -1 is returned so the caller does
    			// nothing further with this action.
    			openScreen(action.code);
    			action = new ActionCode(-1);
    		} else if (action.code.equals(64)) {
    			String url = null;
    			// The URL is read from the action's data map under "url". A missing, null or empty
    			// URL opens nothing, but the action is still swallowed.
    			if (action.data != null) {
    				url = (String)action.data.get("url");
    			}
    			if (host != null && GameManager.services != null && url != null && !url.equals("")) {
    				if (GameManager.analytics != null) {
    					GameManager.analytics.logEvent("CrosspromoButton");
    				}
    				GameManager.services.openUrl(url);
				}
    			// Handled here: passed up, 64 would make GameManager dispose this menu.
    			action = new ActionCode(-1);
    		}
    	}
		// Any other code, such as 2, 25, 38, 42, 44, 49 or 56, goes back to the caller to handle.
		return action;
	}


}
