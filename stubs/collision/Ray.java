// Stands in for libGDX's collision.Ray: the origin of a pick ray (the only part the code reads).
package collision;

import geom.Vector3;

public class Ray {

    public final Vector3 origin = new Vector3();

    public Ray(float x, float y, float z) {
        origin.set(x, y, z);
    }
}
