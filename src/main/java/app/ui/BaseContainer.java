/*
 * Builds a screen out of a list of child views: lays them out into one bounds rectangle, draws a
 * border, a background and the children through its own camera and canvas, and turns each frame's
 * input into an ActionCode. The constructor sizes the content box, takes its textures from the
 * menu atlas and registers a fresh InputHandler. The typed constructor then runs layoutPanel,
 * which calls computeLayout for the size, aligns the bounds and has each child lay itself out.
 * Most child operations find their targets by a linear scan on the child id. update reads the
 * handler's flags, projects the touch through the camera and chooses between back, hit-test, touch
 * and scroll.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import app.bonus.BonusPanel;
import app.game.panel.MainMenu;
import game.level.Level;
import game.level.PuzzleLevel;
import game.scene.GameManager;
import game.scene.Screen;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.Texture;
import geom.Bounds;
import geom.Size;
import geom.Vector3;
import collision.Ray;
import graphics.OrthographicCamera;
import graphics.Color;
import theme.Theme;
import res.Resources;
import util.Metrics;
import util.Results;
import input.ActionCode;
import input.InputHandler;
import input.Touch;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContainer implements Screen {
	 /**
	  * List order matters: layout walks rows in this order, updateSelectionLayout reads the last
	  * child's row, findChild and findValue keep the last match, and later children are drawn over
	  * earlier ones.
	  */
	 public List<BaseView> children = new ArrayList<BaseView>();
	 public OrthographicCamera stage;
	 public Vector3 offset = new Vector3(0, 0, 0);	
	 public Screen parent;
	 protected Level scene;
	 public Color clearColor = Theme.colors.get();
	 public Bounds bounds;
	 public GameManager host;
	 public CellConfig layout;
	 /**
	  * Start at 95% of the screen width; resetSize, which each layout pass calls, uses 75%
	  * instead, so with a width of 800 this is 760 before the first pass and 600 after it.
	  */
	 public long contentWidth = (long) (Metrics.width * 0.95);
	 public long contentHeight = (long) (Metrics.height * 0.75 );
	 public TextureAtlas screenGroup = null;
	 public Canvas batch = null;
	 public Texture backgroundTexture = null;
	 public Texture borderTexture = null;
	 public InputHandler inputHandler = null;
	 public boolean scrollable = false;
	 public boolean dirty = false;
	 public boolean fullScreen = false;
	 public boolean autoGrow = true;
	 public boolean scrollX = true;
	 public boolean scrollY = true;
     /**
      * Null for containers built without a type; 9, 18 and 100 pick settings in the typed
      * constructor, and 100 also gives a full-screen size in restoreSize, resetSize and
      * layoutPanel.
      */
     public Integer type;
     protected boolean  interactive = true;
     public Resources resources;
     // The strings, the menu atlas, the parent screen and the cell under the names the screens
     // and widgets use for them.
     public Resources texts;
     public Resources bundle;
     public TextureAtlas mapLayout;
     public Screen parentScreen;
     public CellConfig grid;
     protected String title = null;
	 /**
	  * initSize must run before bounds is made, because bounds reads contentWidth and
	  * contentHeight; with a screen height of 600, contentHeight is 450 and the bounds height is
	  * (long) 58.5, which is 58.
	  */
	 public BaseContainer(GameManager game) {	
		    this.resources =  game.resources.resources;
		    // texts and bundle point to the same Resources object as resources.
		    this.texts = this.bundle = this.resources;
			this.host = game;
			stage = new OrthographicCamera(Metrics.width, Metrics.height);
			stage.position.set(0 , 0, 0 );
			this.batch = new Canvas();	
			initSize();
			this.bounds = new Bounds( 0 ,  0 , (long) (contentWidth ),
					  				  (long) (contentHeight * 0.13));
		    // These are the default textures; loadScene replaces both with regions from the
		    // level's pack.
		    screenGroup =  game.getMenuAtlas();
		    mapLayout = screenGroup;
			backgroundTexture =   screenGroup.findRegion( "background"  );
			borderTexture =   screenGroup.findRegion( "border" );
			layout = new CellConfig();
			grid = layout;
			// Setting the handler as Gdx's input processor means the most recently built or shown
			// container receives the input.
			initInputHandler();
	 }
	
	 public BaseContainer(GameManager game, Screen parent) {
			this(game);
			this.parent = parent;
			parentScreen = parent;
	 }
	 
 
	 /**
	  * onLayout runs while the superclass is still being built, so the subclass's own field
	  * initializers have not run yet when it is called.
	  */
	 public BaseContainer(GameManager game, int type,  Screen parent) {
			this(game);
			this.type = type;
 			this.parent = parent;
 			parentScreen = parent;
			// Type 9 gets two columns; type 100 gets two columns, no textures, alignX 0, alignY 3
			// and the whole screen as its content box; any other type gets one column, and type 18
			// also stops the height from growing to contentHeight.
			if( type == 9)
			layout.numColumns = layout.columns = 2;
			else if(type == 100 ){
				backgroundTexture = null;
				borderTexture  = null;
				layout.numColumns = layout.columns = 2;
				layout.alignX = 0;
				layout.alignY = 3;
				contentWidth = Metrics.width;
				contentHeight = Metrics.height;
				
			}else{	
			if (type == 18) 	autoGrow = false;
			layout.numColumns = layout.columns = 1;
			}
			layoutPanel();
			onLayout();
			// Runs after onLayout so the row count comes from the children that are there at this
			// point.
			updateSelectionLayout();
			updateSelection();
			
			// Scrolls the camera to show the top of a tall panel; for example bounds.y -100,
			// height 1000 and a screen height of 600 give a camera y of 900 - 200 = 700.
			if(bounds.height > Metrics.height){
				stage.position.set(0,   bounds.y +  bounds.height -  Metrics.height  / 3, 0);
			}
			// Replaces the handler created by this(game), so the field holds the newest registered
			// one.
			initInputHandler();
	}
 
	
	 public void initSize(){
			contentWidth = (long) (Metrics.width * 0.95);
			contentHeight = (long)(Metrics.height * 0.75);
	 }

	 public abstract void onLayout();

 
	public void initInputHandler(){
	 	 	this.inputHandler = new InputHandler(true);
	 	 	Gdx.input.setInputProcessor(inputHandler);
	}

	/**
	 * pause unloads this level's pack through getPackPath, so the textures picked here belong to
	 * that pack.
	 */
	public void loadScene(int index){	
			scene = new PuzzleLevel( host , index);
			screenGroup = scene.getPack();
			backgroundTexture = screenGroup.findRegion("background");
			borderTexture =  screenGroup.findRegion("border");
	}
	
	public void reloadScene(int index){	
		loadScene(index );
	}
	
	/**
	 * Codes 301 to 304 map to difficulty modes 3 to 6, so 302 gives 4; any other code, or no
	 * loaded level, leaves the difficulty as it is.
	 */
	public void selectDifficulty(int code){
		Level scene = getMapLayer();
		if(scene != null){
			int mode = -1;
			if( 301 ==  code) mode = 3;
			else if( 302 ==  code) mode = 4;
			else if( 303 ==  code) mode = 5;
			else if( 304 ==  code) mode = 6;
			else return;
 			scene.setDifficulty(mode);
		}
	}

	/**
	 * A null id never matches. layoutPanel runs once per matching child, so two children that
	 * share an id trigger two layout passes.
	 */
	public void setChildVisible(Integer id , boolean visibility) {
		   for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(childId != null && childId.equals(id)){
				   	item.layout.hidden = !visibility ;
				   	layoutPanel();
			   }
				 
		   }
	}
	public void setChildValue(Integer id, Object value) {
		   for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(childId != null && childId.equals(id)){
 				   item.setData(value);
			   	   layoutPanel();
			   }
				 
		   }
	}
	
	/**
	 * The label is measured again before layout so that the new text's size feeds into the pass.
	 */
	public void setChildName(Integer id, String name, Object value) {
		for (BaseView item : this.children) {
			Integer childId = item.id;
			if (childId != null && childId.equals(id)) {
				item.name = name;
				item.setData(value);
				if (item instanceof TextLabel) {
					((TextLabel) item).measureText();
				}
				layoutPanel();
			}
		}
	}
	
	/**
	 * Replaces the child's CellConfig object itself rather than copying values into it, so the
	 * caller's cell is the one later layout passes write padTop into.
	 */
	public void setChildLayout(Integer id, CellConfig cell) {
		   for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(childId != null && childId.equals(id)){
 				   item.layout = cell;
				   if(item instanceof TextLabel) ((TextLabel) item ).measureText();
			   	   layoutPanel();
			   }			 
		   }
	}

	// Unchecks every other radio button that shares the given button's group.
	public void uncheckGroup(RadioButton button) {
		for (int i = 0; i < children.size(); i++) {
			BaseView item = children.get(i);
			if (item instanceof RadioButton) {
				RadioButton other = (RadioButton) item;
				// The given button keeps its state, and children that are not RadioButtons are
				// skipped.
				if (other != button && button.getGroup() == other.getGroup()) {
					item.uncheck();
				}
			}
		}
	}
	
	public void stopChildEffect(Integer id, Class<?> effectType) {
		 for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(	childId != null && childId.equals(id)){		
 				   item.stopEffect(effectType); 
 				  
			   }
		 }
		 
	}
	
    /**
     * Stops at the first child with the id and reports that child's effect state only.
     */
    public boolean childHasEffect(Integer id, Class<?> effectType) {
  	  boolean contains = false;
  	  for (BaseView item : this.children) {
		   Integer childId = item.id;
		   if(childId != null && childId.equals(id)){
  			   contains = (item.hasEffect(effectType));
  			   break;
		   }
	  }
  	  return contains;
    }
	
   /**
    * With repeated ids the last match is returned; childHasEffect checks only the first.
    */
   public BaseView findChild(Integer id) {
	   BaseView found = null;
	   for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(childId != null && childId.equals(id)){
 				   found = item;
			   }
		
	   }
	   return found;
   }
	
	public void reloadChild(Integer id) {
		 // The container's own layout path is reset before each matching child refreshes.
		 layout.resetPath();
		 for (BaseView item : this.children) {
			   Integer childId = item.id;
       	       if(childId != null && childId.equals(id)){
		             item.refresh();
 			   }
		 }
		 
	}

	public void startChildEffect(Integer id, Integer effect) {
		   for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(childId != null && childId.equals(id)){
				     item.startEffect(effect);
			   }
		   }
	}
      
	   
	public void setChildSelected(Integer id, boolean state) {
		   for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(	childId != null && childId.equals(id)){
				     item.setSelected(state);
				     // Selecting also starts effect 4; deselecting starts no effect and does not
				     // stop one.
				     if(state) item.startEffect(4);
			   }
		   }
	}
	
	
	   
	/**
	 * Gives code -8 when there is a parent screen and -2 otherwise.
	 */
	public ActionCode backAction() {
 		return  this.getParent() != null ? (
                new ActionCode( -8 )
	  		                     )   
				  		                  : 
		        new ActionCode( -2 ) ;
	}
	
 	 
	public void updateSelectionLayout() {
		//update layout
		this.layout.fillY = this.layout.rows = this.layout.numRows = 0;
		if( this.children != null && this.children.size() > 0){
		             this.layout.fillY = this.layout.rows = this.layout.numRows = this.children.get( this.children.size() - 1 ).layout.row;
		 }
	}
	
	public void showPurchaseDialog(String id) {
		host.setCurrentScreen(new BonusPanel(host, "shoppingCompleted.tmx", this, id));
	}
	
	@Override
	public void handleInput(String title){
 				this.title =  title;
 	}

	public void restoreSize( ){
			// Same size rules as resetSize, but scrollable is kept.
			contentWidth = type != null && type == 100 ? (long)(Metrics.width)
										: (long) (Metrics.width * 0.75);
			contentHeight = type != null && type == 100    ?  (long)(Metrics.height)
														: (long) (Metrics.height * 0.75);
			stage.position.set(0 , 0, 0 );
 	 }
	
	protected void resetSize( ){
		contentWidth = type != null && type == 100 ? (long)(Metrics.width)
									: (long) (Metrics.width * 0.75);
		contentHeight = type != null && type == 100    ?  (long)(Metrics.height)
													: (long) (Metrics.height * 0.75);
		stage.position.set(0 , 0, 0 );
		scrollable = false;
 	}
	 //disable further actions on this screen
	public void  setInteractive(boolean state) {
		this.interactive = state;
 	}
	
	/**
	 * Starts from resetSize so each pass measures from the base size rather than the height grown
	 * by the last pass; it also clears scrollable, which only layoutPanel sets again.
	 */
	protected Size computeLayout() {
		// Walks the children in list order. Every child's height adds to the total, but only the
		// first child of each next row gets padTop, equal to the height of the rows before it. For
		// rows 1, 1, 2 with heights 40, 40, 30 the first child gets padTop 0 and the third gets
		// padTop 40, while the total height is 110. A TextLabel or ToggleBox taller than the
		// current spacing raises spacing to its height, plus padding unless it is the first child.
		// The first such child sets the width, capped at bounds.width.
		resetSize();
		Size result = new Size();
		result.width = 0;
		result.height = 0;
		Integer nextRow = 1;
		if (children != null && children.size() > 0) {
			Float totalHeight = 0.0f;
			boolean computedSpacing = false;
			for (int i = 0; i < children.size(); i++) {
				BaseView item = children.get(i);
				/* accumulate height */
				result.height += item.getContentHeight();
 				if (item.layout.row.equals(nextRow)) {
 					item.layout.padTop = totalHeight;
 					totalHeight += item.getContentHeight();
					if ((item instanceof TextLabel || item instanceof ToggleBox)) {
						if (item.getContentHeight() > layout.spacing) {						
 							layout.spacing = (float) (item.getContentHeight() + (i > 0 ? layout.padding.intValue() : 0));
 			                if(!computedSpacing){
 			                    computedSpacing  = true;
 			                    float value = item.getContentWidth();
 			                    if(bounds.width > value) result.width = value;
 			                    else result.width = bounds.width;
 			                }

						}
					}
					nextRow++;
				}
			}
		}else{
			// With no children the height is the content height, and the width is raised to
			// contentWidth below.
			result.height = contentHeight;
		}
		if(fullScreen){
			result.width = Metrics.width;
			result.height = Metrics.height;
		}
		
 		result.width = result.width < contentWidth ? contentWidth : result.width;
	 	// The height only grows to contentHeight when autoGrow is on; width always grows to
	 	// contentWidth.
	 	result.height = result.height < contentHeight && autoGrow ? contentHeight : result.height;
		contentHeight = (long)result.height;
		if(contentHeight > Metrics.height) {
 		     // contentHeight minus its half in long arithmetic; 1201 gives 1201 - 600 = 601 above
 		     // bounds.y.
 		     stage.position.set(0,   bounds.y +  contentHeight   - contentHeight / 2 , 0);
		}
	
  		return result;
	}
	
	protected void updateSelection() {	
		for( int i = 0; i < children.size() ; i++ ){
			BaseView child = children.get(i);
			child.layoutChildren();
		}  
	}
	
 	
	public void layoutPanel() {
		Size result  = computeLayout(); 
		if( type != null && type == 100 ){
				// Type 100 keeps a full-width strip 13% of contentHeight tall, whatever the
				// children measured.
				result.setSize(contentWidth,  (long) (contentHeight * 0.13));
		}
		bounds.width = result.width;
		bounds.height = result.height;
		// Each of the three alignX cases works out to -width/2 + padding; with width 600 and
		// padding 10, x is -290.
		if (layout.alignX.equals(0))  bounds.x = -bounds.width / 2 + layout.padding.intValue();
		else if (layout.alignX.equals(1))  bounds.x = -bounds.width + (bounds.width / 2) + layout.padding.intValue();
		if (layout.alignX.equals(2))  bounds.x = (bounds.width / 2) - bounds.width + layout.padding.intValue();	
		// In a content box centred on the origin, 0 and 3 put the top edge at the top, 1 centres
		// (with contentHeight 450 and height 300, y is -150), and 2 puts the bottom edge at the
		// bottom; other values leave y unchanged.
		if (layout.alignY.equals(0))  bounds.y = (contentHeight / 2) - bounds.height;
		else if (layout.alignY.equals(1))  bounds.y = (-contentHeight + (contentHeight - bounds.height)) / 2 ;
		else if (layout.alignY.equals(2))  bounds.y = -contentHeight / 2 ;
		else if (layout.alignY.equals(3))  bounds.y = (contentHeight/2) - bounds.height  ;
		//clipping
		if (bounds.height > Metrics.height) {
 		    // Only this line sets scrollable; update needs it for drag-scrolling and for the
 		    // release fallback.
 		    scrollable = true;
		    stage.position.set(0,   bounds.y +  bounds.height   - Metrics.height / 3 , 0);
	    }
		
 		updateSelection();
	}
	
	/**
	 * A null texture draws nothing. With stroke, the texture overhangs the bounds by 15 on every
	 * side; otherwise fullDraw stretches it over the bounds and without fullDraw it keeps its
	 * region size at the bounds' corner.
	 */
	public  void drawTexture(Canvas canvas, Texture texture, boolean fullDraw, boolean stroke) {
		if(texture != null)
	      canvas.draw(texture, stroke? bounds.x - 15 :  bounds.x  ,
	    		              stroke? bounds.y - 15 : bounds.y  ,
			                  0, 0,
			                  stroke? bounds.width + 30 : fullDraw ? bounds.width : texture.getRegionWidth() ,
			                  stroke? bounds.height + 30 : fullDraw ? bounds.height : texture.getRegionHeight(),
			                  1f,
			                  1f,
			                   0);
	}
	
	 
	 public void setParent(Screen parent){
		this.parent = parent;
		this.parentScreen = parent;
 	 }
 
	
	@Override
	public void pause() {
	        // Only a loaded level's pack is unloaded; the menu atlas is left alone.
	        if(scene != null)
 	     	    host.resources.unloadPack(scene.getPackPath());
 	}

	@Override
	public  void show() {
	    	// Registers a fresh handler so this screen takes input again when it is shown.
	    	this.initInputHandler();
	}

 	@Override
	public void resume() {
   		// When the parent is a BaseContainer its resume draws its border and background first, so
   		// this panel appears over it. Here only the border and the stretched background are drawn,
   		// with no children.
   		if(parent != null) parent.resume();	
   		this.stage.update();
 		this.batch.begin( stage.combined);
 		this.batch.reset();
 		
 		if( borderTexture != null)
   	          drawTexture( batch,  borderTexture, false, true );
		if( backgroundTexture != null)
		       drawTexture( batch,   backgroundTexture, true,  false );
		this.batch.end();
 	}
	
	/** Draws the panel, as render does. */
	public void draw() {
		render();
	}

	@Override
    public void render() {
 	    	if(parent != null) parent.resume(); 
			this.stage.update();
			this.batch.begin( stage.combined);
			this.batch.reset();
			// With stroke set, fullDraw has no effect on the border; the background keeps its
			// region size, and the children are drawn last on top.
			if( borderTexture != null)
			drawTexture( batch,  borderTexture,  true,   true);
			if( backgroundTexture != null)
 			  drawTexture( batch, backgroundTexture,   false, false);
		    for (BaseView item : this.children) {
 		    	item.draw(batch);
 		    }
 			this.batch.end();
	}

	@Override
 	public abstract void  dispose();
 
	@Override
	public OrthographicCamera getCamera() {
  		 return this.stage;
	}

	
	@Override
	public Screen getParent() {
		return this.parent;
	}

	public int getLocaleId() { 
		// Falls back to 27 when host, its resources or the language store is missing.
		return host != null ? 
				host.resources != null &&  host.resources.languageStore != null ? 
				host.resources.languageStore.getLanguage().getCode() : 27 : 27;
	}

	public String getLanguageCode() {
		// Codes with no entry, including the fallback 27, give "en"; for example 29 gives "fr".
		return getLocaleId() == 26 ? "es"
				: getLocaleId() == 28 ? "ca"
				: getLocaleId() == 29 ? "fr" : getLocaleId() == 50 ? "it" : getLocaleId() == 51 ? "pt" : getLocaleId() == 52 ? "de" : getLocaleId() == 53 ? "tr" : "en";
	}
	
	protected ActionCode releaseAction(){
		return null;
	}
	
	/**
	 * Starts from a default ActionCode, which is returned when no child answers. Codes -1 and 55
	 * never count as a hit, and a later child's hit replaces an earlier one, so the topmost child
	 * wins. hasOnlyLabels is checked again for each child.
	 */
	public ActionCode findHitResult(float  px, float  py) {
		ActionCode result = new ActionCode( ); 
		for (BaseView item : this.children) {	   
			 // On a panel of only labels, a point inside the bounds takes the child's own action
			 // and skips its hit test.
			 if(this.hasOnlyLabels() && bounds.contains(px ,  py)  ){
					 if(item.action != null && !item.action.code.equals(-1) && !item.action.code.equals(55)){
 					       result = item.action;  
 					       continue;
					 }	
			 }
 			 ActionCode action = item.findHit( px, py);
			 if(action != null &&  !action.code.equals(-1) && !action.code.equals(55)){
				  result = action;
			 }
 		}
		return  result;
	}
	// returns the value of the last child with the given id
	public Object findValue(Integer id) {
		Object result = null;
		for (BaseView item : this.children) {
			   Integer childId = item.id;
			   if(childId != null && childId.equals(id)){
 			    result = item.data;
   			  }
 		}
		return result;
	}

	public boolean hasOnlyLabels() {
		  // True for an empty list.
		  boolean result = true;
		  for (BaseView item : this.children){
			    if((item instanceof TextLabel) && result);
			    else {
 				    result =  false;
			    }
		  }
 		  return result;
	}



	

	protected void applyOffsets(){
		// Each touch moves the camera in turn: x moves against the drag's width delta and y with
		// its height delta, and each axis only moves when its scroll flag is on.
		for (Touch touch : inputHandler.getTouches()) {
	 			Size size = touch.getDelta();
 	  	 		float offsetX   =  stage.position.x - size.width;
	 	 		float offsetY   =  stage.position.y + size.height;
 		 	 	if(scrollY)  stage.position.y =  offsetY;
 		 	 	if(scrollX)  stage.position.x =  offsetX;		 	 	
 	 	 }
 	 }
 
	
	public void handleTouch(float  px, float  py) {
		// A panel of only labels passes the touch to no child.
		if(hasOnlyLabels()){
				bounds.contains(px ,  py);  
		}else for (BaseView item : this.children){
 			    item.handleTouch(px, py); 
 		}
	}

	@Override
	public Level getMapLayer() {
		return scene;
	}
	
	@Override
	public ActionCode update(float delta) {
		// result comes from Results and point is borrowed from Results, then handed back at the
		// end.
		ActionCode result = Results.of( -1 ); 
		Vector3 point =   Results.newVector();
		boolean tapped = inputHandler.isTapped();
		boolean touching = inputHandler.isTouching();
		boolean goBack =  inputHandler.isBackPressed();
		// interactive gates only dragging; taps, touches, releases and back still go through.
		boolean dragging =   inputHandler.isDragging()  && interactive;
		boolean released =   inputHandler.isReleased();
	
	    if(tapped || touching || dragging || released ){
	    	  int touchX = Gdx.input.getX();
	    	  int touchY = Gdx.input.getY();
		      // Converts the touch from screen pixels to world coordinates through the camera,
		      // rounded to whole numbers.
		      Ray  ray  =  stage.getPickRay(  touchX, touchY );
		      point.x = Math.round(ray.origin.x);
		      point.y = Math.round(ray.origin.y);
		      point.z = Math.round(ray.origin.z);

	    }
	    if(goBack){
	    	    result = backAction();
 	    	    // The back action takes backAction's code, except the main menu, which always answers
 	    	    // 2.
 	    	    if(this instanceof  MainMenu )
                     result = new ActionCode( 2 );
		  	    inputHandler.resetBack();
	   	 }	    
  	    if( touching)  handleTouch(point.x, point.y);
	    // A tap in the same frame replaces the back result set above.
	    if(tapped || released){   
 	    		// A release hit-tests children only when not scrollable, so letting go after a
 	    		// scroll does not trigger a child; it then falls to releaseAction, which returns null
 	    		// here.
 	    		if(tapped || ( released && !scrollable ) ) {
 		     		    result =  findHitResult ( point.x, point.y   );
 			    }
 		        // A null result, or code 0 or -1, counts as no hit.
 		        if((result == null || result.code.equals(0)
 		        		            || result.code.equals(-1)) &&
 		           released && scrollable){//on release
   		           result = releaseAction();						
 		        }	
  		  
	    }else if( dragging && scrollable )  applyOffsets();
	    Results.recycleVector(point);
 		return result;
	}

	/** Sets the text and data of the children with the id and shows them. */
	public void showMessage(Integer id, String text, Object data) {
		// Every child with the id gets the caption and data; setChildVisible then shows them and
		// lays the panel out again once per match.
		for (BaseView item : this.children) {
			if (item.id != null && item.id.equals(id)) {
				item.setCaption(text);
				item.setData(data);
				if (item instanceof TextLabel) {
					((TextLabel) item).measureText();
				}
			}
		}
		setChildVisible(id, true);
	}

	/** The hook MapContainer overrides; no other container is given captions. */
	public void setChildCaption(Integer id, String caption, Object other) {
	}

	/** The hook MapContainer overrides to lay its children out; updateSelection does it here. */
	protected void layoutChildren() {
	}

	/**
	 * Same as startChildEffect.
	 */
	public void setChildState(Integer id, Integer effect) {
		startChildEffect(id, effect);
	}

	/**
	 * Returns the last matching child's data, or null when no child has the id.
	 */
	public Object getValue(Integer id) {
		return findValue(id);
	}

	public void handleTouchUp(float px, float py) {
		// A touch-up goes through the same path as a touch, so both reach the children alike.
		handleTouch(px, py);
	}

	public void clearOtherSelection(RadioButton button) {
		uncheckGroup(button);
	}

	public String getImageSuffix() {
		// For example, locale 52 gives "de".
		return getLanguageCode();
	}

	/** The back action, as backAction gives it. */
	public ActionCode goBack() {
		return backAction();
	}

	/**
	 * Gives the same code as backAction, -8 or -2.
	 */
	public ActionCode fallbackAction() {
		return backAction();
	}

	/** The action for a release on a scrolled panel, as releaseAction gives it. */
	protected ActionCode findFallbackAction() {
		return releaseAction();
	}

	protected ActionCode getFocusedResult() {
		// Returns whatever releaseAction gives, null here.
		return releaseAction();
	}

	/**
	 * The hook the info and rate screens override to load their level's pack. Nothing calls it:
	 * PuzzleLevel loads its pack when it is made.
	 */
	public void loadLevelAssets() {
	}

	/** Makes the panel take input again. */
	public void activate() {
		// Turns dragging back on in update.
		setInteractive(true);
	}

}
