// Stands in for libGDX's collision.Ray (readable alias); members on picking.Ray.
package collision;

public class Ray extends picking.PickRay {

    public Ray(float x, float y, float z) {
        super(x, y, z);
    }
}
