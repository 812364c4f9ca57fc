// Stands in for libGDX's Camera: one OrthographicCamera under the names the game code uses.
package graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.collision.Ray;

import geom.Vector3;
import app.math.Projection;

public class Stage {

    protected final OrthographicCamera cam = new OrthographicCamera();

    /**
     * The camera position under the two names the code reads it by; update() hands it on.
     */
    public final Vector3 position = new Vector3();
    public final Vector3 camera = position;

    /**
     * The combined projection-view matrix under its three names; update() fills it in place.
     */
    public final Matrix4 combined = cam.combined;
    public final Matrix4 projection = combined;
    public final Matrix4 viewport = combined;

    /** Viewport size in world units. */
    public float width;
    public float height;

    public Stage(float viewportWidth, float viewportHeight) {
        this.width = viewportWidth;
        this.height = viewportHeight;
        update();
    }

    /**
     * Recomputes the matrices from position and viewport size. The frustum is left alone: it
     * needs libGDX's natives and nothing culls against it.
     */
    public void update() {
        cam.viewportWidth = width;
        cam.viewportHeight = height;
        cam.position.set(position.x, position.y, position.z);
        cam.update(false);
        cam.invProjectionView.set(cam.combined);
        Matrix4.inv(cam.invProjectionView.val);
    }

    public void render() {
        update();
    }

    public void draw() {
        update();
    }

    /**
     * The ray through a touch point given in screen pixels; its origin is the world point.
     */
    public Projection getPickRay(float screenX, float screenY) {
        Ray ray = cam.getPickRay(screenX, screenY, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        return new Projection(ray.origin.x, ray.origin.y, ray.origin.z);
    }

    public Projection project(float screenX, float screenY) {
        return getPickRay(screenX, screenY);
    }

    public Projection unproject(float screenX, float screenY) {
        return getPickRay(screenX, screenY);
    }
}
