// Stands in for libGDX's Rectangle (obfuscated name); members on geom.Bounds.
package m2;

public class l_2 extends geom.Bounds {

    public l_2() {
    }

    public l_2(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
