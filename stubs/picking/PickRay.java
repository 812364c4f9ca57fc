// Stands in for libGDX's collision.Ray (readable alias); members on picking.Ray.
package picking;

public class PickRay extends picking.Ray {

    public PickRay(float x, float y, float z) {
        super(x, y, z);
    }
}
