package app.menu;

import geom.Size;

import gfx.Texture;

import util.Results;

public class Cell {
    public Texture region;
    public Size size;
    public Size padding;
    public Size origin;

    /**
     * Uses a zero origin. Note that size comes before padding here, while the full constructor
     * takes origin before padding.
     */
    public Cell(Texture texture, Size size, Size padding) {
        this(texture, size, Results.newSize(0.0f,0.0f), padding);
    }

    public Cell(Texture texture, Size size, Size origin, Size padding) {
        this.region = texture;
        this.size = size;
        this.origin = origin;
        this.padding = padding;
    }
}
