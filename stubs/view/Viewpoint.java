// Stands in for libGDX's Camera (readable alias); members on graphics.Stage.
package view;

public class Viewpoint extends view.Stage {

    public Viewpoint(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
