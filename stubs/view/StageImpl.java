// Stands in for libGDX's OrthographicCamera (readable alias); members on graphics.Stage.
package view;

public class StageImpl extends stage.Stage {

    public StageImpl(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
