// Stands in for libGDX's Camera (readable alias); members on graphics.Stage.
package view;

public class Stage extends graphics.Camera {

    public Stage(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
