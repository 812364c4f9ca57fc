package app.sprite;

import app.render.i_2;

import com.badlogic.gdx.math.Vector2;

public class Marker {
    private s1.b_2 style;

    private Vector2 start;

    private Float width;

    private Vector2 end;

    public void draw(i_2 shapes) {
        shapes.c(start, end, style, width);
    }
}
