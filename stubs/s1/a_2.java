// Stands in for libGDX's Camera (obfuscated name); members on graphics.Stage.
package s1;

public class a_2 extends graphics.Stage {

    public a_2(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
