// Stands in for libGDX's OrthographicCamera: hands its position and viewport to a libGDX one.
package graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;

import geom.Vector3;

public class OrthographicCamera {

    protected final com.badlogic.gdx.graphics.OrthographicCamera cam = new com.badlogic.gdx.graphics.OrthographicCamera();

    /**
     * The camera position; update() hands it on.
     */
    public final Vector3 position = new Vector3();

    /**
     * The combined projection-view matrix; update() fills it in place.
     */
    public final Matrix4 combined = cam.combined;

    /** Viewport size in world units. */
    public float viewportWidth;
    public float viewportHeight;

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        update();
    }

    /**
     * Recomputes the matrices from position and viewport size. The frustum is left alone: it
     * needs libGDX's natives and nothing culls against it.
     */
    public void update() {
        cam.viewportWidth = viewportWidth;
        cam.viewportHeight = viewportHeight;
        cam.position.set(position.x, position.y, position.z);
        cam.update(false);
        cam.invProjectionView.set(cam.combined);
        Matrix4.inv(cam.invProjectionView.val);
    }

    /**
     * The ray through a touch point given in screen pixels; its origin is the world point.
     */
    public collision.Ray getPickRay(float screenX, float screenY) {
        com.badlogic.gdx.math.collision.Ray ray = cam.getPickRay(screenX, screenY, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        return new collision.Ray(ray.origin.x, ray.origin.y, ray.origin.z);
    }
}
