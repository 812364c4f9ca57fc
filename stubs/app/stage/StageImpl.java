// Stands in for libGDX's OrthographicCamera (readable alias); members on graphics.Stage.
package app.stage;

public class StageImpl extends stage.StageImpl {

    public StageImpl(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
