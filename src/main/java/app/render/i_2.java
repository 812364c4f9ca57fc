package app.render;

import geom.Size;

import com.badlogic.gdx.math.Vector2;

import view.Shade;

/**
 * ShapeRenderer under the obfuscated name Marker draws with: c() is drawLine.
 */
public interface i_2 {

    void drawLine(Size from, Size to, Shade color, float thickness);

    default void c(Vector2 from, Vector2 to, s1.b_2 color, Float thickness) {
        drawLine(new Size(from.x, from.y), new Size(to.x, to.y), new Shade(color), thickness);
    }
}
