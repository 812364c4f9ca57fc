// Stands in for libGDX's Rectangle, with the obfuscated twin fields o, p, q, r kept equal to x, y, width, height.
package geom;

import com.badlogic.gdx.math.Rectangle;

public class Bounds extends Rectangle {

    /** Twins of x, y, width, height under the obfuscated names; constructors and set write both. */
    public float o;
    public float p;
    public float q;
    public float r;

    public Bounds() {
    }

    public Bounds(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    @Override
    public Bounds set(float x, float y, float width, float height) {
        super.set(x, y, width, height);
        this.o = x;
        this.p = y;
        this.q = width;
        this.r = height;
        return this;
    }

    /** contains() under the obfuscated name, on the obfuscated fields its callers write. */
    public boolean a(float x, float y) {
        return o <= x && o + q >= x && p <= y && p + r >= y;
    }
}
