// Stands in for libGDX's collision.Ray: the origin of a pick ray (the only part the code reads).
package picking;

import m2.n_2;

public class Ray {

    /** The ray origin under the three names the code reads it by. */
    public final n_2 o = new n_2();
    public final n_2 origin = o;
    public final n_2 position = o;

    public Ray(float x, float y, float z) {
        o.set(x, y, z);
    }
}
