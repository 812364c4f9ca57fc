// Stand-in for libGDX's scene2d Image under its obfuscated name: the actor base of the game's sprites.
package s2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import geom.Bounds;
import gfx.TextureRegion;

public class c_2 extends Image {
    public c_2(TextureRegion region) {
        super(region);
    }

    /** draw(batch, parentAlpha); every batch the game draws with is a libGDX Batch. */
    public void K(Batch batch, float parentAlpha) {
        draw(batch, parentAlpha);
    }

    /** K(batch, parentAlpha). */
    public void render(Batch batch, float parentAlpha) {
        K(batch, parentAlpha);
    }

    /** setPosition(x, y). */
    public void d(float x, float y) {
        super.setPosition(x, y);
    }

    /** Goes through d(x, y), which subclasses override. */
    @Override
    public void setPosition(float x, float y) {
        d(x, y);
    }

    /** setScale(scale). */
    public void j(float scale) {
        setScale(scale);
    }

    /** setX(x). */
    public void D(float x) {
        setX(x);
    }

    /** setY(y). */
    public void E(float y) {
        setY(y);
    }

    /** setOrigin(originX, originY). */
    public void B(float originX, float originY) {
        setOrigin(originX, originY);
    }

    /** getX(). */
    public float a() {
        return getX();
    }

    /** getY(). */
    public float b() {
        return getY();
    }

    /** getWidth(). */
    public float y() {
        return getWidth();
    }

    /** getHeight(). */
    public float q() {
        return getHeight();
    }

    /** getScaleX(). */
    public float w() {
        return getScaleX();
    }

    /** getScaleY(). */
    public float x() {
        return getScaleY();
    }

    /** setDrawable(drawable). */
    public void N(t2.e_2 drawable) {
        setDrawable(drawable);
    }

    /** The area that takes touches: getHitbox(). */
    public Bounds Q() {
        return getHitbox();
    }

    /** The actor's bounds; sprites narrow it to their scaled size. */
    public Bounds getHitbox() {
        return new Bounds(getX(), getY(), getWidth(), getHeight());
    }
}
