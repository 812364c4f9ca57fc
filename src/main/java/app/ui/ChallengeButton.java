/*
 * Draws a pressable button built from a background image, an icon and a text label, and swaps both
 * images between an on set and an off set as it is pressed and released. Each set's images are
 * looked up in the atlas once, on the first switch to that state, and cached for later switches.
 * The first switch also creates the icon and background bounds, which updateSize then scales by
 * the screen metrics and layout() then positions, placing the background 10 left of and 5 below
 * the icon and the text 135 right of it. Presses and hit tests are checked against the background
 * bounds, and a passive button never reports a hit.
 */
package app.ui;

import app.game.GameResources;
import geom.Bounds;
import geom.Size;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.Texture;
import input.ActionCode;
import theme.Theme;
import util.Metrics;
import util.Results;

public class ChallengeButton extends Widget {
	/**
	 * The background being drawn, always either onBackground or offBackground, paired with the
	 * current icon in texture.
	 */
	private Texture backgroundTexture;
	/**
	 * Used both as the draw rectangle for the background and as the hit area; it is created on the
	 * first state switch.
	 */
	private Bounds backgroundBounds;
	private Texture onBackground;
	private Texture offBackground;
	/**
	 * Stays null until the first switch to on, so it also marks whether the on icon and
	 * onBackground have been loaded.
	 */
	private Texture onTexture=null;
	private Texture offTexture=null;
	private String label;
	
	/**
	 * Order matters: switchToOff must run before updateSize and layout, because it creates
	 * texture, backgroundTexture, imageBounds, backgroundBounds and textLabel, which both of them
	 * read. It also reads layout.fontSize, so layout must not be null here.
	 */
	public ChallengeButton(BaseContainer parent, CellConfig layout, GameResources resources, String label, String name, TextureAtlas atlas, Integer id, ActionCode action, boolean passive){
		super(parent, layout);
		this.name = name;
		this.id = id;
		this.action = action;
		this.atlas = atlas;
		this.resources = resources;
		textBounds = new Bounds(); 
		this.passive = passive;
		// A passive button is not scrollable and an active one is.
		this.scrollable = !passive;
		this.label = label;
		// Horizontal gap from the icon's left edge to the text, applied in layout().
		textOffsetX = 135.0f;
		switchToOff();
		updateSize();
		layout();
	}

	private void switchToOn() {
		pressed = true;
		if(onTexture==null){
			// The state-specific region is tried first, then the plain name: for name "daily",
			// "daily_on" is looked up, then "daily".
			Texture textureRegion = atlas.findRegion(name + "_on", -1);
			if(textureRegion == null) {
				textureRegion = atlas.findRegion(name, -1);
			}
		 
			onTexture = new Texture(textureRegion.getTexture(), textureRegion.getRegionX(), textureRegion.getRegionY(),
					textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			textureRegion = atlas.findRegion("challenge_background_on", -1);
			onBackground = new Texture(textureRegion.getTexture(), textureRegion.getRegionX(), textureRegion.getRegionY(),
					textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
		}
		
		texture = onTexture;
		backgroundTexture = onBackground;
		// Bounds are created only once, at 0,0 with the unscaled region size; later switches keep
		// the position and size they already have.
		if (imageBounds == null) {
			imageBounds = new Bounds(imageBounds != null ? imageBounds.x : 0.0f, 
	    			imageBounds != null ? imageBounds.y : 0.0f,
	    			texture.getRegionWidth(), texture.getRegionHeight());
		}
		
		if (backgroundBounds == null) {
			backgroundBounds = new Bounds(backgroundBounds != null ? backgroundBounds.x : 0.0f, 
	    			backgroundBounds != null ? backgroundBounds.y : 0.0f,
	    			backgroundTexture.getRegionWidth(), backgroundTexture.getRegionHeight());
		}
	}
	
	@Override
	public boolean onPress(float worldX, float worldY) {
		touchX = worldX;
		touchY = worldY;
		// Hits are tested against the background bounds, not the icon. A hidden view never hits,
		// and on a passive button a press never counts as a hit.
		boolean hit = (layout == null || !layout.hidden) && backgroundBounds.contains(worldX, worldY);
		if (passive) hit = false;
		// The button turns on only when it is hit, is currently off and has an action; any press
		// that misses while it is on turns it back off.
		if(hit && !pressed && this.action != null) {
			switchToOn();
		} else if (!hit && pressed) {
			switchToOff();
		}
		return hit;
	}
	
	@Override
	public void moveToward(Size target) {
		// Movement happens only while the path is neither finished nor stopped.
		if (target != null && !(layout.isFinished() || layout.isStopped())) {
			if (imageBounds != null) {
				// Moves one layout.speed step toward the target, not onto it. With
				// speed 2, x 10 and target.width 15, x becomes 12. The background moves by the same
				// step so both stay aligned.
				if (target.width > imageBounds.x) {
					imageBounds.x += 1*layout.speed;
					if (backgroundBounds != null) backgroundBounds.x += 1*layout.speed;
				} else if (target.width > imageBounds.x) {
					imageBounds.x += 1*layout.speed;
					if (backgroundBounds != null) backgroundBounds.x += 1*layout.speed;
				} else if (target.width < imageBounds.x) {
					imageBounds.x += -1*layout.speed;
					if (backgroundBounds != null) backgroundBounds.x += -1*layout.speed;
				} else if (target.width < imageBounds.x) {
					imageBounds.x += -1 * layout.speed;
					if (backgroundBounds != null) backgroundBounds.x += -1*layout.speed;
				}
				// Vertical movement works like horizontal, stepping toward target.height by
				// layout.speed, with the background kept in step.
				if (target.height > imageBounds.y) {
					imageBounds.y += 1*layout.speed;
					if (backgroundBounds != null) backgroundBounds.y += 1*layout.speed;
				} else if (target.height < imageBounds.y) {
					imageBounds.y += -1*layout.speed;
					if (backgroundBounds != null) backgroundBounds.y += -1*layout.speed;
				}
				if (textBounds != null) {
					refreshBounds();
				}
			}
			
			if (imageBounds == null && textBounds != null) {
				if (target.width > textBounds.x) {
					textBounds.x += 1*layout.speed;
				} else if (target.width < textBounds.x) {
					textBounds.x += -1 * layout.speed;
				}
				if (target.height > textBounds.y) {
					textBounds.y += 1*layout.speed;
				} else if (target.height < textBounds.y) {
					textBounds.y += -1 * layout.speed;
				}
			}
		}
	
		// Runs even when target is null. A finished auto-reset path returns the view to its start,
		// deactivates it and hides it.
		if (layout != null && (layout.isFinished() && layout.isAutoReset())) {
			reset();
			setActive(false);
			layout.hidden = true;
		}
	}
	
	@Override
	public void switchToOff() {
		pressed = false;
		if(offTexture==null){
			Texture textureRegion = atlas.findRegion(name + "_off", -1);
			if(textureRegion == null) {
				textureRegion = atlas.findRegion(name, -1);
			}
		  
			textLabel = resources.findFont("verdana",layout.fontSize);
			offTexture = new Texture(textureRegion.getTexture(), textureRegion.getRegionX(), textureRegion.getRegionY(),
					textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			
			textureRegion = atlas.findRegion("challenge_background_off", -1);
			offBackground = new Texture(textureRegion.getTexture(), textureRegion.getRegionX(), textureRegion.getRegionY(),
					textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
		}
		texture = offTexture; 
		backgroundTexture = offBackground;
		if (imageBounds == null) {
			imageBounds = new Bounds(imageBounds != null ? imageBounds.x : 0.0f, 
	    			imageBounds != null ? imageBounds.y : 0.0f,
	    			texture.getRegionWidth(), texture.getRegionHeight());
		}
		
		if (backgroundBounds == null) {
			backgroundBounds = new Bounds(backgroundBounds != null ? backgroundBounds.x : 0.0f, 
	    			backgroundBounds != null ? backgroundBounds.y : 0.0f,
	    			backgroundTexture.getRegionWidth(), backgroundTexture.getRegionHeight());
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The background is drawn before the icon and the text, so both appear on top of it, and
		// both images share layout.rotation.
		if (layout == null || !layout.hidden) {
			setColor(Theme.buttonColor.get());
			canvas.draw(backgroundTexture, backgroundBounds.x, backgroundBounds.y, 0, 0, backgroundBounds.width, backgroundBounds.height, 1, 1, layout.rotation);
			canvas.draw(texture, imageBounds.x, imageBounds.y, 0, 0, imageBounds.width, imageBounds.height, 1, 1, layout.rotation);
			textLabel.draw(canvas, label, textBounds.x, textBounds.y);
		}
	}
	
	@Override
	public void reset() { 
		// The path is reset before layout() runs, so the button returns to its computed resting
		// place.
		if (layout != null) {
			layout.resetPath();
		}
		layout();
	}

	@Override
	public void setData(Object data) {
		this.data = data;
	}
	
	public void updateSize(){
		// Region size is multiplied by the screen scale: a 100 by 40 region with scaleX 1.5 and
		// scaleY 2 becomes 150 by 80.
		float width = texture.getRegionWidth() * Metrics.scaleX;
		float height = texture.getRegionHeight() * Metrics.scaleY;
		imageBounds.width = width;
		imageBounds.height = height;	
		
		backgroundBounds.width = backgroundTexture.getRegionWidth() * Metrics.scaleX;
		backgroundBounds.height = backgroundTexture.getRegionHeight() * Metrics.scaleY;
	}
	
	 public boolean hitTest(float x, float y) {
		 // The same test as onPress, but a pressed button is always switched off here, whether or
		 // not the point hits.
		 boolean hit = (layout == null || !layout.hidden) && backgroundBounds.contains(x, y);
		 if (passive) hit = false;
		 if(pressed) switchToOff();
		 return hit;
	 }
	 
	 @Override
	 public ActionCode getHitTarget(float x, float y) {
		 // A miss returns Results.of(-1) rather than null.
		 if (hitTest(x, y)) 
			 return action;
		 else
			 return Results.of(-1);
	 } 
	
	@Override
	public void layout() { 
		// Grid placement inside the parent is used only for views not placed on the map and with a
		// parent; all others take layout.position.
		if (!layout.hasMapObject && parent != null) {
			int fillY = parent.layout.fillY;
			// A spanning cell reduces the column count: with 4 parent columns and colspan 2,
			// numColumns is 3.
			int numColumns = parent.layout.numColumns - (layout.colspan - 1);
			int row = layout.row;
			// Columns in layout are 1-based and become 0-based here.
			int column = layout.column-1;
			
			// When the text is wider than the icon region, the centring uses the text width plus a
			// quarter of it instead of the icon width.
			if (textBounds.width > texture.getRegionWidth()) {
				imageBounds.x = (parentBounds.x + (((column % numColumns+1)*parentBounds.width) / numColumns)) - (parentBounds.width / numColumns + (textBounds.width+textBounds.width/4)) / 2;
			} else {
				// horizontal alignment codes 0..4
				if (layout.alignX.equals(0)) {
					// column % numColumns+1 is read as (column % numColumns) + 1, so with parent x
					// 0, width 900, 3 columns and column index 0, x is 900 / 3 = 300, the right
					// edge of the first cell.
					imageBounds.x = parentBounds.x + (((column % numColumns+1)*parentBounds.width) / numColumns); 
				} else if (layout.alignX.equals(1)) {
					imageBounds.x =  (parentBounds.x + (((column % numColumns+1)*parentBounds.width) / numColumns)) - (parentBounds.width / numColumns + imageBounds.width) / 2;
				} else if (layout.alignX.equals(2)) {
					imageBounds.x = parentBounds.x + (parentBounds.width - imageBounds.width);
				} else if (layout.alignX.equals(3)) {
					imageBounds.x = parentBounds.x; 
				} else if (layout.alignX.equals(4)) {
					imageBounds.x = parentBounds.x + (parentBounds.width - imageBounds.width);
				}
			}
			 
			if (layout.alignY.equals(3)) { 
				imageBounds.y = parentBounds.y + parentBounds.height - layout.padTop - imageBounds.height;
			} else if (layout.alignY.equals(4)) { 
				imageBounds.y = parentBounds.y;
			} else {
				// Rows count down from the top of the parent: with y 0, height 600, fillY 3, row 1
				// and icon height 50, y is 600 - (200 + 50) / 2 = 475.
				imageBounds.y = parentBounds.y +(parentBounds.height*(fillY-row+1))/fillY - (parentBounds.height / fillY + imageBounds.height) / 2;
			}
			// The background sits 10 left of and 5 below the icon in both branches, so it frames
			// the icon.
			backgroundBounds.x = imageBounds.x - 10.0f;
			backgroundBounds.y = imageBounds.y - 5.0f;
		} else {
			imageBounds.x = layout.position.x;
			imageBounds.y = layout.position.y;
			backgroundBounds.x = layout.position.x - 10.0f;
			backgroundBounds.y = layout.position.y - 5.0f;
		}
		
		textBounds.x = imageBounds.x + textOffsetX;
		// The text sits three quarters of the way up the icon: icon y 100 and height 40 give text
		// y 130.
		textBounds.y = imageBounds.y + (imageBounds.height - (imageBounds.height / 4.0f));
	} 

	@Override
	public void update() {}
	@Override
	public float getWidth() { return backgroundBounds.getWidth(); }
	@Override
	public float getHeight() { return backgroundBounds.getHeight(); }

}
