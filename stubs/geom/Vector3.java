// Stands in for libGDX's Vector3, with the obfuscated twin fields o, p, q kept equal to x, y, z.
package geom;

public class Vector3 extends com.badlogic.gdx.math.Vector3 {

    /** Twins of x, y, z under the obfuscated names; every write goes through set(x, y, z). */
    public float o;
    public float p;
    public float q;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    @Override
    public Vector3 set(float x, float y, float z) {
        super.set(x, y, z);
        this.o = x;
        this.p = y;
        this.q = z;
        return this;
    }

    public Vector3 setPosition(float x, float y, float z) {
        return set(x, y, z);
    }

    public Vector3 l(float x, float y, float z) {
        return set(x, y, z);
    }

    public Vector3 move(float x, float y, float z) {
        return set(this.x + x, this.y + y, this.z + z);
    }
}
