// Stands in for libGDX's OrthographicCamera (readable alias); members on graphics.Stage.
package stage;

public class StageImpl extends graphics.OrthographicCamera {

    public StageImpl(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
