// Stands in for libGDX's OrthographicCamera; members on graphics.Stage.
package graphics;

public class OrthographicCamera extends view.StageImpl {

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
