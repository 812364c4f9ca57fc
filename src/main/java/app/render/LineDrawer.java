package app.render;

import geom.Size;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Color;

/**
 * What Marker draws with, as ShapeRenderer gives it: line() is drawLine.
 */
public interface LineDrawer {

    void drawLine(Size from, Size to, graphics.Color color, float thickness);

    default void line(Vector2 from, Vector2 to, Color color, Float thickness) {
        drawLine(new Size(from.x, from.y), new Size(to.x, to.y), new graphics.Color(color), thickness);
    }
}
