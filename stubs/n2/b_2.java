// Stands in for libGDX's collision.Ray (obfuscated name); members on picking.Ray.
package n2;

public class b_2 extends app.math.Projection {

    public b_2(float x, float y, float z) {
        super(x, y, z);
    }
}
