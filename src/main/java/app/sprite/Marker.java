package app.sprite;

import app.render.i_2;

import m2.m_2;

public class Marker {
    private s1.b_2 style;

    private m_2 start;

    private Float width;

    private m_2 end;

    public void draw(i_2 shapes) {
        shapes.c(start, end, style, width);
    }
}
