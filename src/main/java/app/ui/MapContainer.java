/*
 * Shows a tile map as a scrolling backdrop behind a panel of child views, and routes updates,
 * touches and hit lookups to those children. The constructors load the level data from "maps/"
 * plus the given name through the shared state and wrap it in a MenuScreen renderer that draws
 * with the container's stage camera. Each frame, render updates the camera, draws the map, then
 * draws every child in one batch. layoutPanel sizes and aligns the panel's bounds before laying
 * out the children, and the set and update methods apply their change to every child whose id
 * matches.
 */
package app.ui;

import app.menu.MenuScreen;
import app.menu.SharedState;
import game.scene.GameManager;
import game.scene.Screen;
import geom.Size;
import geom.Vector3;
import input.ActionCode;
import input.Touch;
import java.util.List;
import tiles.LevelData;
import util.Metrics;

public abstract class MapContainer extends BaseContainer {
	private LevelData mapData;
	
	public MenuScreen mapRenderer;

	public MapContainer(GameManager game, String mapName) {
		super(game);
		mapData = SharedState.instance.getState().loadMap("maps/"+mapName); 
		mapRenderer = new MenuScreen(stage, mapData, false, false, null);
		// The camera starts at a tenth of the screen width and half of its height.
		stage.position.set(Metrics.width/10, Metrics.height/2, 0.0f);
	}

	public MapContainer(GameManager game, String mapName, Screen parent) {
		super(game, parent);
		mapData = SharedState.instance.getState().loadMap("maps/"+mapName);
		mapRenderer = new MenuScreen(stage, mapData, false, false, null);
		stage.position.set(Metrics.width/10, Metrics.height/2, 0.0f);
	}
	
	 // true only when every child is a TextLabel
	 @Override
	 public boolean hasOnlyLabels() {
		// With no children the result stays true.
		boolean result = true;
		for (BaseView child : children) { 
			if (child instanceof TextLabel && result) {
			} else {
				result = false;
			}
		}
		return result;
	}
	
	@Override
	protected void applyOffsets() {
		// Only the vertical part of each touch delta is used. With scrollY set the move always
		// applies; otherwise it applies only when the new y lies strictly between bounds.y and
		// bounds.y + bounds.height, so with bounds.y -300, height 600 and camera y 250, a delta of
		// 60 gives 310 and is rejected.
		List<Touch> touches = inputHandler.getTouches();
		for (Touch touch : touches) {
			Size delta = touch.getDelta();
			Vector3 camera = stage.position;
			float newY = camera.y + delta.height;
			if(scrollY) camera.y = newY;
			if(newY<bounds.y+bounds.height && newY>bounds.y) camera.y=newY;
		}
	}
		
	@Override
	protected void resetSize() {
		// Type 100 takes the whole screen and any other type three quarters of it, so an 800 wide
		// screen gives 600. The camera also returns to the origin and scrolling is turned off.
		contentWidth = (type != null && type == 100) ? Metrics.width : (long) (Metrics.width*0.75);
		contentHeight = (type != null && type == 100) ?  Metrics.height : (long) (Metrics.height*0.75);
		stage.position.set(0.0f,0.0f,0.0f);
	    scrollable = false;
	}
	
	@Override
	public void initSize() {
		contentWidth = Metrics.width;
		contentHeight = (long)(Metrics.height*0.75);
	}
	
	@Override
	public void setChildVisible(Integer id, boolean visible) {
		// Every child with a matching id is changed, and children with a null id are skipped.
		for (BaseView child : children) {
			if (child.id != null && child.id.equals(id)) {
				child.layout.hidden = !visible;
    		}
    	}
	}
	
	@Override
	public void setChildValue(Integer id, Object value) { 
		for (BaseView child : children) {
			if (child.id != null && child.id.equals(id)) {
    			child.setData(value); 
    		}
    	}
	}
	
	@Override
	public void setChildCaption(Integer id, String caption, Object value) { 
		for (BaseView child : children) { 
    		if (child.id != null && child.id.equals(id)) {
    			child.caption = caption;
    			child.setData(value); 
    			// Labels are measured again so their size follows the new caption.
    			if (child instanceof TextLabel) { 
    				TextLabel label = (TextLabel) child;
    				label.measureText();
    			}
    		}
    	}
	}
	 
	@Override
	public void setChildLayout(Integer id, CellConfig layout) {
		for (BaseView child : children) {
			if (child.id != null && child.id.equals(id)) { 
				// Only the layout object is replaced; the child is not laid out again here.
				child.layout = layout;
    		} 
    	}
	}
	
	@Override
	public void handleTouch(float x, float y) {
		if (hasOnlyLabels()) {
			bounds.contains(x, y);
		} else {
			// Every child receives the press, so pressed children that the touch misses switch
			// back off.
			for (BaseView child : children) {
	    		child.onPress(x, y); 
	    	} 
		}
	}
	
	public void updateItem(Integer id, String caption, Object data, Integer fontSize) {
		for (BaseView child : children) {
    		if (child.id != null && child.id.equals(id)) {
    			// The font size is applied before the caption is set, so measuring uses the new
    			// font.
    			child.layout.fontSize = fontSize;
    			child.applyFontSize(fontSize);
    			child.setCaption(caption);
    			child.setData(data);
    			if (child instanceof TextLabel) { 
    				TextLabel item = (TextLabel) child;
    				item.measureText(); 
    			} else if (child instanceof ToggleBox) { 
    				ToggleBox item = (ToggleBox) child; 
    				item.measureText(); 
    				item.layout();
    			}
    		}
    	}
	}
	
	@Override
	public void render() {  
		// The camera is updated first, and the map is drawn before the children so it stays behind
		// them.
		stage.update(); 
		mapRenderer.refreshAndDraw(stage); 
		batch.begin(stage.combined);
		batch.reset();
		for (BaseView child : children) { 
			child.draw(batch);
		}
		batch.end();
	}

	@Override
	public void resume() {
		// The parent resumes first, then the camera and map layout are refreshed.
		if (getParent() != null) getParent().resume();
		stage.update();
		mapRenderer.refreshLayout(stage);
	}
	
	@Override
	public void layoutPanel() { 
		Size size = computeLayout();
		if (type != null && type == 100) {
			// Type 100 fixes the height at 13 percent of contentHeight, so 1000 gives 130.
			size.setSize(contentWidth, (long)(contentHeight * 0.13));
		}
		bounds.width = size.width;
		bounds.height = size.height; 
		if (layout.alignX.equals(0)) {
    		// Bounds are placed around the origin: a width of 400 and padding 10 give x = -190.
    		bounds.x = -bounds.width / 2.0f + layout.padding; 
    	} else if (layout.alignX.equals(1)) {
    		bounds.x = -bounds.width + bounds.width / 2.0f +layout.padding; 
    	} 
		if (layout.alignX.equals(2)) {
    		bounds.x = bounds.width / 2.0f - bounds.width + layout.padding;
    	}
		if (layout.alignY.equals(0)) { 
			// Top alignment: contentHeight 1000 and height 130 give y = 370, while code 1 centres
			// the panel at -65.
			bounds.y =	contentHeight/2 - bounds.height;
		} else if (layout.alignY.equals(2)) {
			bounds.y = -contentHeight / 2; 
		} else if (layout.alignY.equals(1)) {
			bounds.y = (-contentHeight + (contentHeight - bounds.height)) / 2.0f;
		} else if (layout.alignY.equals(3)) {
    		bounds.y = contentHeight/2 - bounds.height;
    	}
		// A panel taller than the screen becomes scrollable, with the camera placed a third of the
		// screen height below its top edge.
		if (bounds.height > Metrics.height) {
			scrollable = true;
			stage.position.set(0.0f, (bounds.y + bounds.height-Metrics.height/3), 0.0f);
		}
		// Children are laid out last, after the panel bounds are final.
		layoutChildren();
	} 
	
	@Override
	protected void layoutChildren() {
		for (int j = 0; j < children.size(); j ++) {
			children.get(j).layout();
		}
	}

	@Override
	public void updateSelection() { 
    	// The row counts are taken from the last child's row, so they match the number of rows
    	// only when the children are in row order, and they are 0 when there are no children.
    	layout.fillY = layout.rows = layout.numRows = 0;
    	if (children != null && children.size() > 0)
    		layout.fillY = layout.rows = layout.numRows = children.get(children.size()-1).layout.row;
	}
	
	@Override
	public ActionCode findHitResult(float touchX, float touchY) {
		// Children are scanned in order and a later usable action replaces an earlier one, so the
		// last match wins. Codes -1 and 55 never count, and with no match an empty ActionCode is
		// returned.
		ActionCode result = new ActionCode();
		for (int i = 0; i < children.size(); i++) {
			BaseView child = children.get(i);  
			// In a panel of labels only, a touch inside the panel takes a child's usable action
			// without testing that child's own bounds.
			if (hasOnlyLabels() && bounds.contains(touchX, touchY)) { 
				if (child.action != null && (!child.action.code.equals(-1) && !child.action.code.equals(55))) {
					result = child.action;
					continue;
				}
			}
			 
			ActionCode action = child.getHitTarget(touchX, touchY);
			if(action == null) { }
			else if(!action.code.equals(-1)
					&& !action.code.equals(55)) {
				result = action;
			}
		} 
		return result;
	}
}
