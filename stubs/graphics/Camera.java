// Stands in for libGDX's Camera; members on graphics.Stage.
package graphics;

public class Camera extends Stage {

    public Camera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
