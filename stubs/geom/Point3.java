// Stands in for libGDX's Vector3 (readable name); members on geom.Vector3.
package geom;

public class Point3 extends geom.Vector3 {

    public Point3() {
    }

    public Point3(float x, float y, float z) {
        super(x, y, z);
    }
}
