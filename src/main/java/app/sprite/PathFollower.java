package app.sprite;

import mapobjects.EllipseMapObject;
import mapobjects.PolylineMapObject;
import mapobjects.RectangleMapObject;
import maps.MapObject;
import maps.MapProperties;

import geom.Bounds;
import com.badlogic.gdx.math.Vector2;

import util.SpriteGeometry;

/**
 * Moves game objects along a path of points read from a map object.
 */
public class PathFollower {
    public Bounds bounds = null; // This is the bounds of the sprite.
    public float[] points = null;
    public boolean enabled = false;
    public float rotation = 0f; // This is the rotation of the sprite.
    /**
     * Parsed with Integer.valueOf, so SPEED text that is not an integer throws
     * NumberFormatException.
     */
    public Integer speed = 0; // This is the speed of the sprite.

    public float timer = 0.0f;
    private MapProperties props;
    private int loopCount = 0;
    private boolean reversed = false;
    private int pointIndex = 0;
    private Vector2 cursor = null;
    private boolean finished = false;
    private boolean hasTime = false;
    /**
     * Stays 5 without a map object, but becomes 0 when a map object lacks REMAINING_TIME; hasTime
     * records whether it was given.
     */
    private float remainingTime = 5.0f;

    public PathFollower() {
    }

    public PathFollower(MapObject mapObject) {
        loadProps(mapObject);
    }

    private void loadProps(MapObject mapObject) {
        // Only these three map object types set bounds; only the path type sets points.
        if (mapObject instanceof RectangleMapObject) {
            bounds = ((RectangleMapObject) mapObject).getRectangle();
        } else if (mapObject instanceof EllipseMapObject) {
            EllipseMapObject shapeObject = (EllipseMapObject) mapObject;
            bounds = new Bounds(shapeObject.getEllipse().getX(), shapeObject.getEllipse().getY(), 0, 0);
        } else if (mapObject instanceof PolylineMapObject) {
            PolylineMapObject pathObject = (PolylineMapObject) mapObject;
            bounds = new Bounds(pathObject.getPolyline().getX(), pathObject.getPolyline().getY(), 0, 0);

            float[] pathPoints = pathObject.getPolyline().getTransformedVertices();
            // Copied element by element so the follower owns its array.
            points = new float[pathPoints.length];

            for (int i = 0; i < pathPoints.length; ++i) {
                points[i] = pathPoints[i];
            }
        }

        if (mapObject != null) {
            props = mapObject.getProperties();
            String speedText = (String) props.get("SPEED");
            speed = speedText != null ? Integer.valueOf(speedText) : 0;

            String timeText = (String) props.get("REMAINING_TIME");
            remainingTime = timeText != null ? Integer.valueOf(timeText) : 0;
            hasTime = timeText != null;

            String rotationText = (String) props.get("ROTATION");
            rotation = rotationText != null ? Float.valueOf(rotationText) : 0;
        }
    }

    public Vector2 getEnd() {
        return getEndPoint();
    }

    public Vector2 getEndPoint() {
        // Reads the second x,y pair, which is the end point for setPath arrays; needs at least
        // four values.
        return SpriteGeometry.vectorAt(points[2], points[3]);
    }

    /**
     * Points are flat x,y pairs, so pointIndex steps by 2, e.g. six values are read at 0, 2 and 4,
     * and the index then reaches 6.
     */
    public Vector2 nextPoint(Vector2 destination) {
        // Advance only once the current point has been reached; a reversed path passes index 0
        // on its way, so only the first point read, or a forward start, skips that wait.
        if (cursor == null || (!isReversed() && pointIndex == 0) || (util.Strings.nearlyEqual(destination.x,
                cursor.x, 1.35f * speed)
                && util.Strings.nearlyEqual(destination.y,
                        cursor.y, 1.35f * speed))) {

            // With loopCount above zero the index wraps; at zero, running past the end sets
            // finished.
            if (!isReversed() && loopCount > 0 && pointIndex >= points.length) {
                pointIndex = 0;
                finished = false;
            } else if (isReversed() && loopCount > 0 && pointIndex <= 0) {
                pointIndex = points.length - 2;
                finished = false;
            } else if (isReversed() && pointIndex >= points.length) {
                pointIndex = points.length - 2;
                finished = false;
            } else if (!isReversed() && loopCount == 0 && pointIndex >= points.length ||
                    (isReversed() && loopCount == 0 && pointIndex < 0)) {
                finished = true;
            }

            if (points == null || (isReversed() && (pointIndex > points.length || pointIndex < 0))
                    || (!isReversed() && pointIndex >= points.length)) {
                // An out-of-range index returns the last cursor unchanged, which is null if
                // nothing was read yet.
                return cursor;
            }

            if (cursor == null) {
                cursor = SpriteGeometry.newVector();
            }

            cursor.set(points[pointIndex], points[pointIndex + 1]);
            pointIndex = isReversed() ? pointIndex - 2 : pointIndex + 2;
        }

        return cursor;
    }

    /**
     * Sets the bounds to a rectangle of zero size at the given point.
     *
     * @param x The x position of the bounds.
     * @param y The y position of the bounds.
     */
    public void setBounds(float x, float y) {
        bounds = new Bounds(x, y, 0, 0);
    }

    /**
     * Returns true if the follower has finished the path.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns true if the follower is at the end of the path.
     */
    public boolean isAtEnd() {
        // Requires points to be non-null.
        return isReversed() ? pointIndex < 0 : pointIndex >= points.length;
    }

    public boolean isReversed() {
        return reversed;
    }

    /**
     * Resets the follower to the start of the path.
     */
    public void reset() {
        // Always returns to index 0, whatever the direction.
        this.pointIndex = 0;
        setFinished(false);
    }

    /**
     * Sets the finished state of the path.
     *
     * @param finished True if the path is finished, false otherwise.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Sets the path of the sprite.
     *
     * @param start The starting point of the path.
     * @param end   The ending point of the path.
     */
    public void setPath(Vector2 start, Vector2 end) {
        // pointIndex is left as is; call reset() to start from the first point.
        points = new float[] { start.x, start.y, end.x, end.y };
    }

    public void setReverse(boolean value) {
        this.reversed = value;
    }
}
