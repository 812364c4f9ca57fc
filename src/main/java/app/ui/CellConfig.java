/*
 * Holds one widget's placement and look (grid row and column, span, alignment, scale, font,
 * padding) along with an optional movement path read from a map object. Every constructor chains
 * to the no-argument one for defaults, then adds a map object, a value map or a point on top;
 * applyValues reuses the value-map handling after clearValues. updatePath is called repeatedly
 * with the mover's current position and returns the waypoint to head for, keeping pathIndex,
 * elapsedTime, stopped and finished between calls. resetPath sends it back to the first point.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import java.util.HashMap;
import geom.Bounds;
import geom.Size;
import mapobjects.EllipseMapObject;
import mapobjects.PolylineMapObject;
import mapobjects.RectangleMapObject;
import maps.MapObject;
import maps.MapProperties;
import util.Results;
import util.Strings;

public class CellConfig {
  public Integer row;
  public Integer column;
  public Integer colspan;
  public Integer fillX;
  public Integer fillY;
  public Integer numColumns;
  /**
   * Read by AnimatedSprite.layout, where each of 0 to 4 picks an x rule and any other value leaves
   * x unchanged; the ALIGN property maps LEFT, CENTER and RIGHT to 0, 1 and 2.
   */
  public Integer alignX;
  /**
   * In AnimatedSprite.layout, 3 places the widget at the top less padTop, 4 at the bottom, and any
   * other value centers it in its row.
   */
  public Integer alignY;
  public Float scaleX;
  public Float scaleY;
  public Integer fontSize;
  public String fontName;
  public Integer padding;
  public Float spacing;
  public Float padLeft;
  public Float padTop;
  public boolean hidden;
  public boolean hasMapObject;
  public Bounds position;
  /**
   * Flat x, y pairs copied from a polyline's transformed vertices; updatePath reads them two at a
   * time.
   */
  public float[] pathPoints;
  /**
   * Also sets the arrival tolerance in updatePath, which is speed times 1.35.
   */
  public Integer speed;
  public float rotation;
  public Float offset;
  private MapProperties properties;
  /**
   * A value above zero makes updatePath wrap at either end; the shown constructors and clearValues
   * leave it at 0.
   */
  private int loopMode;
  /**
   * Array index of the next waypoint's x value, stepped by 2, or by -2 in reverse.
   */
  private int pathIndex;
  /**
   * Current target point returned by updatePath; null until the first waypoint is handed out.
   */
  private Size path;
  private boolean finished;
  private boolean hasRemainingTime;
  private float remainingTime;
  private boolean hasStopOnPointTime;
  private float stopOnPointTime;
  /**
   * Time spent at the current point; it builds up only on calls where the target has arrived.
   */
  private float elapsedTime;
  private boolean autoReset;
  /**
   * True while updatePath holds the mover at a point for stopOnPointTime.
   */
  private boolean stopped;
  private boolean reverse;
  /**
   * Starting position, kept apart from position.
   */
  public Bounds origin;
  // The grid size of a container's cell under the names the widgets read it by: rows and numRows
  // are fillY, columns is numColumns. The containers write them together.
  public Integer rows;
  public Integer numRows;
  public Integer columns;

  public CellConfig() {
    row = 1;
    column = 1;
    colspan = 1;
    numColumns = fillY = fillX = 1;
    alignX = 1;
    alignY = 1;
    scaleX = scaleY = 1f;
    fontSize = 45;
    fontName = "title";
    padding = 10;
    spacing = 5f;
    padTop = padLeft = 0f;
    hidden = false;
    hasMapObject = false;
    position = Results.newBounds();
    pathPoints = null;
    speed = 0;
    rotation = 0f;
    offset = 0f;
    loopMode = 0;
    pathIndex = 0;
    path = null;
    finished = false;
    hasRemainingTime = false;
    remainingTime = 5f;
    hasStopOnPointTime = false;
    stopOnPointTime = 3f;
    elapsedTime = 0f;
    autoReset = false;
    stopped = false;
    reverse = false;
    origin = Results.newBounds();
    rows = numRows = fillY;
    columns = numColumns;
  }

  public CellConfig(MapObject object) {
    this();
    applyMapObject(object);
  }

  private void applyMapObject(MapObject object) {
    // This is set even when object is null, which makes AnimatedSprite.layout use position and
    // skip grid placement.
    hasMapObject = true;
    if (object instanceof RectangleMapObject) {
      // The map's rectangle becomes position directly, with its size.
      position = ((RectangleMapObject) object).getRectangle();
    } else if (object instanceof EllipseMapObject) {
      position =
          new Bounds(((EllipseMapObject) object).getEllipse().getX(),
              ((EllipseMapObject) object).getEllipse().getY(), 0f, 0f);
    } else if (object instanceof PolylineMapObject) {
      position =
          new Bounds(((PolylineMapObject) object).getPolyline().getX(),
              ((PolylineMapObject) object).getPolyline().getY(), 0f, 0f);
      // The first vertex pair overrides the polyline's own x and y as position, so the widget
      // starts on the first waypoint.
      float[] points = ((PolylineMapObject) object).getPolyline().getTransformedVertices();
      pathPoints = new float[points.length];
      for (int i = 0; i < points.length; i++) {
        pathPoints[i] = points[i];
        if (i == 0)
          position.x = points[i];
        if (i == 1)
          position.y = points[i];
      }
    }
    // origin records the start before the properties are read.
    origin.set(position.x, position.y, 0f, 0f);
    if (object == null)
      return;
    // Properties are read as strings, and numeric ones go through Integer.valueOf or
    // Float.valueOf, so a non-numeric value such as "2.5" for SPEED throws NumberFormatException.
    // When REMAINING_TIME or STOP_ON_POINT_TIME is absent, the value becomes 0 and its flag is
    // cleared, replacing the defaults of 5 and 3.
    String value = (String) (properties = object.getProperties()).get("SPEED");
    speed = value != null ? Integer.valueOf(value).intValue() : 0;
    value = (String) properties.get("REMAINING_TIME");
    remainingTime = value != null ? Integer.valueOf(value).intValue() : 0;
    hasRemainingTime = value != null;
    value = (String) properties.get("STOP_ON_POINT_TIME");
    stopOnPointTime = value != null ? Integer.valueOf(value).intValue() : 0;
    hasStopOnPointTime = value != null;
    value = (String) properties.get("AUTO_RESET");
    // Any AUTO_RESET value, even "false", turns it on.
    autoReset = value != null;
    value = (String) properties.get("ROTATION");
    rotation = value != null ? Float.valueOf(value).floatValue() : 0f;
    value = (String) properties.get("ALIGN");
    // An absent ALIGN gives -1, which matches none of layout's x rules; an unknown value falls
    // back to 1, as CENTER does.
    alignX =
        value != null ? value.equals("CENTER") ? Integer.valueOf(1)
            : value.equals("LEFT") ? Integer.valueOf(0)
                : value.equals("RIGHT") ? Integer.valueOf(2) : Integer.valueOf(1)
            : Integer.valueOf(-1);
    value = (String) properties.get("SCALE");
    // One SCALE value applies to both axes.
    scaleX = value != null ? Float.valueOf(value).floatValue() : 1f;
    scaleY = value != null ? Float.valueOf(value).floatValue() : 1f;
    value = (String) properties.get("FONT_SIZE");
    fontSize = value != null ? Integer.valueOf(value).intValue() : 45;
  }

  /**
   * The argument replaces any FONT_SIZE property.
   */
  public CellConfig(MapObject object, Integer fontSize) {
    this(object);
    this.fontSize = fontSize;
  }

  public CellConfig(MapObject object, String fontName, Integer fontSize) {
    this(object);
    this.fontSize = fontSize;
    this.fontName = fontName;
  }

  public CellConfig(Integer row, Integer column) {
    this();
    this.row = row;
    this.column = column;
  }

  public CellConfig(Integer row, Integer column, Integer alignX, Integer alignY,
      Integer fontSize) {
    this(row, column);
    this.alignX = alignX;
    this.alignY = alignY;
    this.fontSize = fontSize;
  }

  public CellConfig(Integer row, Integer column, Integer numColumns, Integer alignX,
      Integer alignY, Integer fontSize) {
    this(row, column, alignX, alignY, fontSize);
    // columns is set along with numColumns so the two names agree.
    this.numColumns = numColumns;
    this.columns = numColumns;
  }

  public CellConfig(HashMap values) {
    this();
    // The map object is applied first so the explicit keys below override it; a value of the wrong
    // type throws ClassCastException.
    if (values.containsKey("MapObject"))
      applyMapObject((MapObject) values.get("MapObject"));
    if (values.containsKey("row"))
      row = (Integer) values.get("row");
    if (values.containsKey("column"))
      column = (Integer) values.get("column");
    if (values.containsKey("colspan"))
      colspan = (Integer) values.get("colspan");
    if (values.containsKey("alignX"))
      alignX = (Integer) values.get("alignX");
    if (values.containsKey("alignY"))
      alignY = (Integer) values.get("alignY");
    if (values.containsKey("fontSize"))
      fontSize = (Integer) values.get("fontSize");
    if (values.containsKey("numColumns"))
      numColumns = (Integer) values.get("numColumns");
    // Assigned even without a numColumns key, so columns always matches numColumns.
    columns = numColumns;
    if (values.containsKey("position")) {
      Size point = (Size) values.get("position");
      // position and origin both take the point, with width and height zeroed.
      position.set(point.x, point.y, 0f, 0f);
      origin.set(point.x, point.y, 0f, 0f);
    }
    if (values.containsKey("scale"))
      scaleX = scaleY = (Float) values.get("scale");
  }

  public CellConfig(Size point) {
    this();
    origin.set(point.x, point.y, 0f, 0f);
    position.set(point.x, point.y, 0f, 0f);
  }

  public CellConfig(Size point, float scale) {
    this(point);
    scaleX = scaleY = scale;
  }

  /**
   * 5 by default, whole seconds from REMAINING_TIME, or 0 when a map object lacked that key;
   * hasRemainingTime tells these cases apart.
   */
  public float getRemainingTime() {
    return remainingTime;
  }

  public float getStopOnPointTime() {
    return stopOnPointTime;
  }

  // Moves on to the next waypoint once the target has reached the current one,
  // optionally waiting stopOnPointTime seconds at each point.
  public Size updatePath(Size target) {
    // The first call (pathIndex 0) always goes on; later calls go on only when target is within
    // speed * 1.35 of path on both axes, for example 13.5 units at speed 10. Otherwise path is
    // returned unchanged.
    if (pathIndex == 0
        || (Strings.nearlyEqual(target.x, path.x, speed.intValue() * 1.35F) && Strings
            .nearlyEqual(target.y, path.y, speed.intValue() * 1.35F))) {
      elapsedTime += Gdx.graphics.getDeltaTime();
      // The wait applies only when pathIndex is above 2: the first call hands out point 0 and
      // arriving there hands out point 1 at once, while arriving at point 1 or any later point
      // waits until elapsedTime exceeds stopOnPointTime.
      if (!hasStopOnPointTime || pathIndex <= 2
          || (hasStopOnPointTime && pathIndex > 2 && elapsedTime > getStopOnPointTime())) {
        elapsedTime = 0f;
        stopped = false;
        if (!isReverse() && loopMode > 0 && pathIndex >= pathPoints.length) {
          pathIndex = 0;
          setFinished(false);
        } else if (isReverse() && loopMode > 0 && pathIndex <= 0) {
          pathIndex = pathPoints.length - 2;
          setFinished(false);
        } else if (isReverse() && pathPoints != null && pathIndex >= pathPoints.length) {
          pathIndex = pathPoints.length - 2;
          setFinished(false);
        } else if (!isReverse()
            && (pathPoints == null || (loopMode == 0 && pathIndex >= pathPoints.length))) {
          setFinished(true);
        } else if (isReverse()
            && (pathPoints == null || (loopMode == 0 && pathIndex < 0))) {
          setFinished(true);
        }
        if (pathPoints != null) {
          // Index pathIndex + 1 holds the y value that goes with the x at pathIndex.
          if (!isReverse() && pathIndex < pathPoints.length
              || (isReverse() && pathIndex <= pathPoints.length && pathIndex >= 0)) {
            if (path == null)
              path = Results.newSize();
            path.set(pathPoints[pathIndex], pathPoints[(pathIndex + 1)]);
            pathIndex += (isReverse() ? -2 : 2);
          }
        }
      } else if (hasStopOnPointTime && pathIndex != 0
          && elapsedTime <= getStopOnPointTime()) {
        // While the wait runs, stopped stays true and path is returned unchanged.
        stopped = true;
      }
    }
    return path;
  }

  public MapProperties getProperties() {
    return properties;
  }

  public boolean isAutoReset() {
    return autoReset;
  }

  public boolean isFinished() {
    return finished;
  }

  public boolean isStopped() {
    return stopped;
  }

  public boolean isReverse() {
    return reverse;
  }

  public boolean hasRemainingTime() {
    return hasRemainingTime;
  }

  /**
   * Unlike the HashMap constructor, this does not read the scale key, so scale returns to 1.
   */
  public void applyValues(HashMap values) {
    // Keys not given revert to the clearValues defaults, not to the earlier values. fontName,
    // autoReset, stopped, reverse and properties are left as they were.
    clearValues();
    if (values.containsKey("MapObject"))
      applyMapObject((MapObject) values.get("MapObject"));
    if (values.containsKey("row"))
      row = (Integer) values.get("row");
    if (values.containsKey("column"))
      column = (Integer) values.get("column");
    if (values.containsKey("colspan"))
      colspan = (Integer) values.get("colspan");
    if (values.containsKey("alignX"))
      alignX = (Integer) values.get("alignX");
    if (values.containsKey("alignY"))
      alignY = (Integer) values.get("alignY");
    if (values.containsKey("fontSize"))
      fontSize = (Integer) values.get("fontSize");
    if (values.containsKey("numColumns"))
      numColumns = (Integer) values.get("numColumns");
    columns = numColumns;
    if (values.containsKey("position")) {
      Size point = (Size) values.get("position");
      position.set(point.x, point.y, 0f, 0f);
      origin.set(point.x, point.y, 0f, 0f);
    }
  }

  /**
   * The next updatePath call starts again from pathPoints[0] whatever the target's position;
   * elapsedTime is not cleared here.
   */
  public void resetPath() {
    pathIndex = 0;
    setFinished(false);
    setStopped(false);
  }

  public void refresh() {
    resetPath();
  }

  /**
   * fontSize goes to 50 here, not the constructor's 45. position and origin are replaced with new
   * Bounds, so a holder of the old objects no longer sees this config's changes.
   */
  public void clearValues() {
    row = 1;
    column = 1;
    colspan = 1;
    numColumns = fillY = fillX = 1;
    alignX = 1;
    alignY = 1;
    fontSize = 50;
    padding = 10;
    spacing = 5f;
    padTop = padLeft = 0f;
    hidden = false;
    hasMapObject = false;
    position = Results.newBounds();
    origin = Results.newBounds();
    pathPoints = null;
    speed = 0;
    rotation = 0f;
    offset = 0f;
    loopMode = 0;
    pathIndex = 0;
    path = null;
    finished = false;
    hasRemainingTime = false;
    remainingTime = 5f;
    hasStopOnPointTime = false;
    stopOnPointTime = 3f;
    elapsedTime = 0f;
    scaleX = scaleY = 1f;
    // rows and numRows take fillY, which was just set to 1.
    rows = numRows = fillY;
    columns = numColumns;
  }

  public void setFinished(boolean value) {
    finished = value;
  }

  public void setStopped(boolean value) {
    stopped = value;
  }

  public void setReverse(boolean value) {
    reverse = value;
  }

  /**
   * position, origin and path are new objects in the copy, but the pathPoints array and properties
   * are shared, so changes to the points show in both.
   */
  @Override
  public CellConfig clone() {
    CellConfig config = new CellConfig();
    config.row = row;
    config.column = column;
    config.colspan = colspan;
    config.numColumns = numColumns;
    config.fillX = fillX;
    config.fillY = fillY;
    config.rows = rows;
    config.numRows = numRows;
    config.columns = columns;
    config.alignX = alignX;
    config.alignY = alignY;
    config.scaleX = scaleX;
    config.scaleY = scaleY;
    config.fontSize = fontSize;
    config.fontName = fontName;
    config.padding = padding;
    config.spacing = spacing;
    config.padTop = padTop;
    config.padLeft = padLeft;
    config.hidden = hidden;
    config.hasMapObject = hasMapObject;
    config.position =
        Results.newBounds(position.x, position.y, position.width, position.height);
    config.pathPoints = pathPoints;
    config.speed = speed;
    config.rotation = rotation;
    config.offset = offset;
    config.loopMode = loopMode;
    // The copy goes on along the path from the same waypoint, wait time and flags.
    config.pathIndex = pathIndex;
    config.path = path != null ? path.copy() : path;
    config.finished = finished;
    config.hasRemainingTime = hasRemainingTime;
    config.remainingTime = remainingTime;
    config.hasStopOnPointTime = hasStopOnPointTime;
    config.stopOnPointTime = stopOnPointTime;
    config.elapsedTime = elapsedTime;
    config.autoReset = autoReset;
    config.stopped = stopped;
    config.reverse = reverse;
    config.properties = properties;
    config.origin =
        Results.newBounds(origin.x, origin.y, origin.width, origin.height);
    return config;
  }
}
