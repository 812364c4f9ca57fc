/*
 * Draws one line segment from start to end with its color and width through a LineDrawer.
 */
package app.sprite;

import app.render.LineDrawer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Color;

public class Marker {
    private Color style;

    private Vector2 start;

    private Float width;

    private Vector2 end;

    public void draw(LineDrawer shapes) {
        shapes.line(start, end, style, width);
    }
}
