// Stands in for libGDX's Vector2, with the obfuscated twin fields o, p kept equal to x, y.
package m2;

import com.badlogic.gdx.math.Vector2;

public class m_2 extends Vector2 {

    /** Twins of x, y under the obfuscated names; every write goes through set(x, y). */
    public float o;
    public float p;

    public m_2() {
    }

    public m_2(float x, float y) {
        set(x, y);
    }

    @Override
    public m_2 set(float x, float y) {
        super.set(x, y);
        this.o = x;
        this.p = y;
        return this;
    }

    public m_2 b(float x, float y) {
        return set(x, y);
    }
}
