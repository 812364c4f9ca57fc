// Stands in for libGDX's OrthographicCamera (obfuscated name); members on graphics.Stage.
package s1;

public class j_2 extends view.StageImpl {

    public j_2(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
