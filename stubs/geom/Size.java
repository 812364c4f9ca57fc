// Stands in for libGDX's Vector2 (readable name) that also carries a width and height.
package geom;

import com.badlogic.gdx.math.Vector2;

public class Size extends Vector2 {

    public float width;
    public float height;

    public Size() {
    }

    public Size(float x, float y) {
        super(x, y);
    }

    public Size copy() {
        Size copy = new Size(x, y);
        copy.setSize(width, height);
        return copy;
    }

    public Size set(Size other) {
        set(other.x, other.y);
        setSize(other.width, other.height);
        return this;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
