package input;

import geom.Size;

/**
 * One pointer on the screen: its position and the movement since the movement was last read.
 */
public class Touch {
    public final int pointer;
    public boolean dragging;
    public float x;
    public float y;
    private float deltaX;
    private float deltaY;

    public Touch(int pointer, float x, float y) {
        this.pointer = pointer;
        this.x = x;
        this.y = y;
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
     * The movement in screen pixels since the last read (width and x rightwards, height and y
     * downwards); reading it clears it.
     */
    public Size getDelta() {
        Size delta = new Size(deltaX, deltaY);
        delta.width = deltaX;
        delta.height = deltaY;
        deltaX = 0;
        deltaY = 0;
        return delta;
    }

    public Size size() {
        return getDelta();
    }
}
