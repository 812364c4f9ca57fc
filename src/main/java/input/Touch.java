package input;

import com.badlogic.gdx.Gdx;

import geom.Size;
import util.Metrics;

/**
 * One pointer on the screen: active while it is down, with its position and the movement since
 * the movement was last read.
 */
public class Touch {
    public final int pointer;
    public boolean dragging;
    public boolean active;
    public float x;
    public float y;
    private float deltaX;
    private float deltaY;

    public Touch(int pointer, float x, float y) {
        this.pointer = pointer;
        this.x = x;
        this.y = y;
        this.active = true;
    }

    /** Moves the pointer to x, y, adding the step to the movement not yet read. */
    public void moveTo(float x, float y) {
        deltaX += x - this.x;
        deltaY += y - this.y;
        this.x = x;
        this.y = y;
        dragging = true;
    }

    /**
     * The movement since the last read in units of the game's virtual screen (Metrics), width and
     * x rightwards, height and y downwards; reading it clears it.
     */
    public Size getDelta() {
        float scaleX = Gdx.graphics != null && Gdx.graphics.getWidth() > 0 ? (float) Metrics.width / Gdx.graphics.getWidth() : 1f;
        float scaleY = Gdx.graphics != null && Gdx.graphics.getHeight() > 0 ? (float) Metrics.height / Gdx.graphics.getHeight() : 1f;
        Size delta = new Size(deltaX * scaleX, deltaY * scaleY);
        delta.width = delta.x;
        delta.height = delta.y;
        deltaX = 0;
        deltaY = 0;
        return delta;
    }
}
