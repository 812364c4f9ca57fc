/*
 * Cycles a widget through the frame entries returned by GameSettings.findEntries, changing texture
 * after each frameInterval seconds of draw time, and places it either in its parent's grid or at
 * its cell's fixed position. loadFrames runs once from the constructor and shows the first frame.
 * After that, draw calls updateTimer, which calls advanceFrame, so frames change only while the
 * sprite is drawn and not pressed. Touch handling sets and clears the inherited pressed flag,
 * which pauses the cycle, and findHit gives back action only when isHit reports a hit.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import input.ActionCode;
import app.game.GameResources;
import app.game.GameSettings;
import content.FrameEntry;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.Texture;
import geom.Bounds;
import util.Results;

/**
 * Shows the entries from GameSettings.findEntries in turn. Each shown frame writes its url into
 * action, which findHit returns on a hit.
 */
public class AnimatedSprite extends Widget {
  /**
   * Holds the list from findEntries without copying it; null or empty makes advanceFrame and
   * updateTimer return early, so no texture is ever set and draw does nothing.
   */
  private ArrayList<FrameEntry> frames;
  /**
   * Set again from frames.size() on every advanceFrame, so the starting value of 2 only holds
   * until frames load.
   */
  private int frameCount;
  /**
   * Seconds between frame changes; with 10, a frame changes only once more than ten seconds of
   * delta time have built up.
   */
  private float frameInterval;
  /**
   * Index of the frame to show next, because advanceFrame moves it on right after showing a frame.
   */
  private int frameIndex;
  private float elapsed;
  // The frame set's name; the text fonts of the other widgets go under BaseView.label.
  private String label;

  public AnimatedSprite(BaseContainer parent, CellConfig config, GameResources resources,
      TextureAtlas atlas, Integer id, ActionCode action, boolean toggle) {
    super(parent, config);
    frameInterval = 10f;
    frameCount = 2;
    this.id = id;
    this.action = action;
    this.atlas = atlas;
    gameResources = resources;
    bounds = new Bounds();
    toggleMode = toggle;
    holdMode = !toggle;
    elapsed = 0f;
    frameIndex = 0;
    label = "close";
    loadFrames();
    resetState();
  }

  /**
   * Shows frames[frameIndex]: it replaces action's contents with that entry's url, takes its
   * texture, then moves the index on and wraps at frameCount, so with three frames it runs 0, 1,
   * 2, 0. The index moves only when the entry supplied a texture.
   */
  private void advanceFrame() {
    if (frames == null || frames.size() <= 0)
      return;
    frameCount = frames.size();
    FrameEntry entry = frames.get(frameIndex);
    action.clear();
    action.put("url", entry.url);
    Texture frameTexture = entry.getTexture();
    texture = frameTexture;
    // The area is sized from the first frame that has a texture.
    if (area == null && frameTexture != null) {
      // Width and height come from the entry when it gives them, else from the texture region; x
      // and y are 0 because area is null here, and layout then places it.
      area =
          new Bounds(area != null ? area.x : 0, area != null ? area.y : 0,
              entry.getWidth() != null ? entry.getWidth() : frameTexture.getRegionWidth(),
              entry.getHeight() != null ? entry.getHeight() : frameTexture.getRegionHeight());
      layout();
    }
    if (texture != null && ++frameIndex >= frameCount)
      frameIndex = 0;
  }

  private void loadFrames() {
    // The raw cast stores whatever findEntries returns as the frame list; a null result leaves
    // frames null and frameCount at its earlier value.
    frames = (ArrayList) GameSettings.findEntries();
    if (frames == null)
      return;
    frameCount = frames.size();
    advanceFrame();
  }

  private void press() {
    pressed = true;
  }

  // Switches to the next frame every frameInterval seconds while not pressed.
  private void updateTimer() {
    if (pressed || frames == null || frames.size() <= 0)
      return;
    // elapsed grows only while unpressed and with frames present, so pressing pauses the cycle
    // without resetting the count.
    elapsed += Gdx.graphics.getDeltaTime();
    if (elapsed <= frameInterval)
      return;
    elapsed = 0f;
    advanceFrame();
  }

  @Override
  public boolean touchDown(float px, float py) {
    touchX = px;
    touchY = py;
    boolean hit = false;
    // A hidden cell or an area not yet sized never counts as inside.
    boolean inside = (cell == null || !cell.hidden) && area != null && area.contains(px, py);
    // In toggle mode hit stays false, so touchDown never reports a hit there and releases any held
    // press.
    if (!toggleMode)
      hit = inside;
    // A hit presses only when not already pressed and action is set; a miss releases a held press.
    if (hit && !pressed && action != null)
      press();
    else if (!hit && pressed)
      resetState();
    return hit;
  }

  @Override
  public void resetState() {
    pressed = false;
  }

  @Override
  public void draw(Canvas renderer) {
    // The timer runs before the texture check, so a frame change can supply the first texture on
    // this same call; it also keeps running while the cell is hidden.
    updateTimer();
    if (texture == null)
      return;
    if (cell != null && cell.hidden)
      return;
    tick(Gdx.graphics.getDeltaTime());
    // The origin is the area's center, so the cell's scale and rotation act around the sprite's
    // middle; without a cell these are 1, 1 and 0.
    renderer.draw(
        texture,
        area.x,
        area.y,
        area.width / 2f,
        area.height / 2f,
        area.width,
        area.height,
        cell != null ? cell.scaleX.floatValue() : 1f,
        cell != null ? cell.scaleY.floatValue() : 1f,
        cell != null ? cell.rotation : 0f);
  }

  @Override
  public void finishInteraction() {
    if (cell != null)
      cell.resetPath();
    layout();
  }

  @Override
  public void setUserObject(Object payload) {
    userObject = payload;
  }

  /**
   * Same inside test as touchDown, but it never presses; a held press is cleared whether or not
   * the point hits.
   */
  public boolean isHit(float px, float py) {
    boolean hit = false;
    boolean inside = (cell == null || !cell.hidden) && area != null && area.contains(px, py);
    if (!toggleMode)
      hit = inside;
    if (pressed)
      resetState();
    return hit;
  }

  @Override
  public ActionCode findHit(float px, float py) {
    // On a miss this returns Results.of(-1) in place of action.
    return isHit(px, py) ? action : Results.of(Integer.valueOf(-1));
  }

  @Override
  public void layout() {
    // Grid placement applies only to cells not built from a map object and with a parent; other
    // cells take cell.position, and with no cell area keeps its place.
    if (cell != null && !cell.hasMapObject && parent != null) {
      int rows = parent.layout.numRows;
      int cols =
          parent.layout.numColumns.intValue() - (cell.colspan.intValue() - 1);
      int row = cell.row;
      // Cell columns count from 1, so column 1 becomes col 0.
      int col = cell.column.intValue() - 1;
      // When bounds is wider than the texture, x centers a width of 1.25 times bounds.width in the
      // column instead of the area's own width.
      if (bounds.width > texture.getRegionWidth()) {
        area.x =
            parentArea.x + (col % cols + 1) * parentArea.width / (float) cols
                - (parentArea.width / (float) cols + (bounds.width + bounds.width / 4f)) / 2f;
      } else if (cell.alignX.equals(Integer.valueOf(0))) {
        area.x = parentArea.x + parentArea.width * (col % cols + 1) / (float) cols;
      } else if (cell.alignX.equals(Integer.valueOf(1))) {
        // Centers area in its column: parent x 0, width 300, 3 columns, col 0, area width 60 gives
        // 0 + 100 - (100 + 60) / 2 = 20, so the area spans 20 to 80 around the column's middle at
        // 50.
        area.x = parentArea.x + (col % cols + 1) * parentArea.width / (float) cols
            - (parentArea.width / (float) cols + area.width) / 2f;
      } else if (cell.alignX.equals(Integer.valueOf(2))) {
        area.x = parentArea.x + (parentArea.width - area.width);
      } else if (cell.alignX.equals(Integer.valueOf(3))) {
        area.x = parentArea.x;
      } else if (cell.alignX.equals(Integer.valueOf(4))) {
        area.x = parentArea.x + (parentArea.width - area.width);
      }
      if (cell.alignY.equals(Integer.valueOf(3))) {
        area.y = parentArea.y + parentArea.height - cell.padTop.floatValue() - area.height;
      } else if (cell.alignY.equals(Integer.valueOf(4))) {
        area.y = parentArea.y;
      } else {
        // Centers area in its row, counting rows from the top: 2 rows, row 1, parent height 200,
        // area height 40 gives 2 * 100 - (100 + 40) / 2 = 130, so the area spans 130 to 170 within
        // the top row.
        area.y = parentArea.y + (rows - row + 1) * parentArea.height / (float) rows
            - (parentArea.height / (float) rows + area.height) / 2f;
      }
    } else if (cell != null) {
      area.x = cell.position.x;
      area.y = cell.position.y;
    }
    // bounds is centered across area; bounds.y is the top edge of bounds when bounds is centered
    // vertically, for example area.y 0, height 40 and bounds.height 20 give 0 + 40 - 30 + 20 = 30.
    bounds.x = area.x + area.width - (area.width + bounds.width) / 2f;
    bounds.y =
        area.y + area.height - (area.height + bounds.height) / 2f + bounds.height;
    // size follows area's position and is created on the first layout.
    if (size == null)
      size = Results.newSize(area.x, area.y);
    else
      size.set(area.x, area.y);
  }

  @Override
  public void clearRegion() {
    // With texture null, draw skips drawing until the next advanceFrame supplies a texture.
    texture = null;
  }

  @Override
  public float getWidth() {
    return area.getWidth();
  }

  @Override
  public float getHeight() {
    return area.getHeight();
  }
}
