// Stands in for libGDX's Vector3 (obfuscated name); members on geom.Vector3.
package m2;

public class n_2 extends geom.Vector3 {

    public n_2() {
    }

    public n_2(float x, float y, float z) {
        super(x, y, z);
    }
}
