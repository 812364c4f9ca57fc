// Stands in for libGDX's Vector3, with set under a second name and move.
package geom;

public class Vector3 extends com.badlogic.gdx.math.Vector3 {

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    @Override
    public Vector3 set(float x, float y, float z) {
        super.set(x, y, z);
        return this;
    }

    public Vector3 setPosition(float x, float y, float z) {
        return set(x, y, z);
    }

    public Vector3 move(float x, float y, float z) {
        return set(this.x + x, this.y + y, this.z + z);
    }
}
