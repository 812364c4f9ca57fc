// Stands in for libGDX's Vector3.
package geom;

public class Vector3 extends com.badlogic.gdx.math.Vector3 {

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }
}
