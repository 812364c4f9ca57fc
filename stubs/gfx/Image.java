// Stands in for libGDX's scene2d Image: the actor base of the game's sprites, with the hitbox they are touched by.
package gfx;

import geom.Bounds;

public class Image extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    public Image(TextureRegion region) {
        super(region);
    }

    /** The actor's bounds; sprites narrow it to their scaled size. */
    public Bounds getHitbox() {
        return new Bounds(getX(), getY(), getWidth(), getHeight());
    }
}
