// Stands in for libGDX's Rectangle.
package geom;

import com.badlogic.gdx.math.Rectangle;

public class Bounds extends Rectangle {

    public Bounds() {
    }

    public Bounds(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    @Override
    public Bounds set(float x, float y, float width, float height) {
        super.set(x, y, width, height);
        return this;
    }
}
