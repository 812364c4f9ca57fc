// Stands in for libGDX's collision.Ray (readable alias); members on picking.Ray.
package app.math;

public class Projection extends collision.Ray {

    public Projection(float x, float y, float z) {
        super(x, y, z);
    }
}
