// Stands in for libGDX's OrthographicCamera (readable alias); members on graphics.Stage.
package graphics;

public class StageImpl extends stage.StageImpl {

    public StageImpl(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
