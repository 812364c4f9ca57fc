package input;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

import game.scene.GameManager;

/**
 * The touch input of a game scene: the processor the scene registers, keeping the pointers that
 * are down and what happened since each state was last read. The event states are cleared when read; the processor never consumes an event.
 */
public class InputController extends InputAdapter {
    protected final GameManager game;
    private final List<Touch> pointers = new ArrayList<Touch>();
    private boolean touched;
    private boolean dragStarted;
    private boolean dragged;
    private boolean released;
    private boolean back;

    public InputController(GameManager game) {
        this.game = game;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        pointers.add(new Touch(pointer, screenX, screenY));
        touched = true;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (Touch touch : pointers) {
            if (touch.pointer == pointer) {
                if (!touch.dragging) {
                    dragStarted = true;
                }
                touch.moveTo(screenX, screenY);
                dragged = true;
            }
        }
        return false;
    }

    /** Only a touch that went down on this processor counts as released. */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (int i = pointers.size() - 1; i >= 0; i--) {
            if (pointers.get(i).pointer == pointer) {
                pointers.get(i).active = false;
                pointers.remove(i);
                released = true;
            }
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            back = true;
        }
        return false;
    }

    /** The pointers that are down. */
    public List<Touch> getTouches() {
        return new ArrayList<Touch>(pointers);
    }

    /** A touch went down. */
    public boolean isTouched() {
        boolean state = touched;
        touched = false;
        return state;
    }

    /** A pointer is down. */
    public boolean isPressed() {
        return !pointers.isEmpty();
    }

    /** A pointer started dragging. */
    public boolean isDragStarted() {
        boolean state = dragStarted;
        dragStarted = false;
        return state;
    }

    /** A pointer moved. */
    public boolean isDragging() {
        boolean state = dragged;
        dragged = false;
        return state;
    }

    /** A touch was let go. */
    public boolean isReleased() {
        boolean state = released;
        released = false;
        return state;
    }

    /** The back key was pressed. */
    public boolean isBackPressed() {
        boolean state = back;
        back = false;
        return state;
    }

    /** Clears every state and forgets the pointers. */
    public void reset() {
        touched = false;
        dragStarted = false;
        dragged = false;
        released = false;
        back = false;
        pointers.clear();
    }
}
