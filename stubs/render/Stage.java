// Stands in for libGDX's OrthographicCamera (readable alias); members on graphics.Stage.
package render;

public class Stage extends stage.StageImpl {

    public Stage(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
