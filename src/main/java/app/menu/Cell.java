package app.menu;

import geom.Size;

import gfx.Texture;

import util.Results;

public class Cell {
    public Texture region;
    public Size parallaxRatio;
    public Size padding;
    public Size origin;

    /**
     * Uses a zero origin. Note that the ratio comes before padding here, while the full constructor
     * takes origin before padding.
     */
    public Cell(Texture texture, Size parallaxRatio, Size padding) {
        this(texture, parallaxRatio, Results.newSize(0.0f,0.0f), padding);
    }

    public Cell(Texture texture, Size parallaxRatio, Size origin, Size padding) {
        this.region = texture;
        this.parallaxRatio = parallaxRatio;
        this.origin = origin;
        this.padding = padding;
    }
}
