// Stands in for libGDX's Camera (readable alias); members on graphics.Stage.
package stage;

public class Stage extends view.Viewpoint {

    public Stage(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
