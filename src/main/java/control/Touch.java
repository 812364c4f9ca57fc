package control;

import geom.Size;

/**
 * A pointer as the sliding puzzle reads it: active while it is down, with its screen position.
 */
public class Touch extends input.Touch {
    public boolean active;

    public Touch(int pointer, float x, float y) {
        super(pointer, x, y);
        this.active = true;
    }

    public Size getPosition() {
        Size position = new Size(x, y);
        position.width = x;
        position.height = y;
        return position;
    }
}
