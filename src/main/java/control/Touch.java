package control;

/**
 * A pointer as the sliding puzzle reads it: active while it is down, with the movement it has
 * made since the last read.
 */
public class Touch extends input.Touch {
    public boolean active;

    public Touch(int pointer, float x, float y) {
        super(pointer, x, y);
        this.active = true;
    }
}
