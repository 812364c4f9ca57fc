package app.sprite;

import app.render.LineDrawer;

import com.badlogic.gdx.math.Vector2;

public class Marker {
    private s1.b_2 style;

    private Vector2 start;

    private Float width;

    private Vector2 end;

    public void draw(LineDrawer shapes) {
        shapes.line(start, end, style, width);
    }
}
