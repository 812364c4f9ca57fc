// Stands in for libGDX's OrthographicCamera (readable alias); members on graphics.Stage.
package stage;

public class StageImpl extends s1.j_2 {

    public StageImpl(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
