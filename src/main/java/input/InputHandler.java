package input;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

/**
 * The input state a container reads each frame, kept from the touch and key events of the one
 * engine input:
 * <ul>
 * <li>a tap (a touch let go without dragging): isTapped;
 * <li>held (a pointer is down): isTouching;
 * <li>back (the back or escape key): isBackPressed, until resetBack;
 * <li>pan (a pointer dragged): isDragging;
 * <li>release (a touch let go): isReleased.
 * </ul>
 * Tap, pan and release are cleared when read; reset clears every state. The handler never
 * consumes an event, so the processors after it in a multiplexer get it too.
 */
public class InputHandler extends InputAdapter {
    // Pixels a pointer may move and still count as a tap.
    private static final float TAP_SLOP = 20f;

    protected final boolean handleBack;
    protected final List<Touch> pointers = new ArrayList<Touch>();
    private boolean tapped;
    private boolean panned;
    private boolean released;
    private boolean back;
    private float startX;
    private float startY;
    private boolean moved;

    /** handleBack: whether the back key is reported. */
    public InputHandler(boolean handleBack) {
        this.handleBack = handleBack;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        pointers.add(new Touch(pointer, screenX, screenY));
        if (pointer == 0) {
            startX = screenX;
            startY = screenY;
            moved = false;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (Touch touch : pointers) {
            if (touch.pointer == pointer) {
                touch.moveTo(screenX, screenY);
                panned = true;
            }
        }
        if (pointer == 0 && (Math.abs(screenX - startX) > TAP_SLOP || Math.abs(screenY - startY) > TAP_SLOP)) {
            moved = true;
        }
        return false;
    }

    /** Only a touch that went down on this handler counts as released or tapped. */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean known = false;
        for (int i = pointers.size() - 1; i >= 0; i--) {
            if (pointers.get(i).pointer == pointer) {
                pointers.get(i).active = false;
                pointers.remove(i);
                known = true;
            }
        }
        if (known) {
            released = true;
            if (pointer == 0 && !moved) {
                tapped = true;
            }
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (handleBack && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
            back = true;
        }
        return false;
    }

    /** The pointers that are down. */
    public List<Touch> getTouches() {
        return new ArrayList<Touch>(pointers);
    }

    // Tap.
    public boolean isTapped() {
        boolean state = tapped;
        tapped = false;
        return state;
    }

    public void resetTap() {
        tapped = false;
    }

    // Held.
    public boolean isTouching() {
        return !pointers.isEmpty();
    }

    // Back.
    public boolean isBackPressed() {
        return back;
    }

    public void resetBack() {
        back = false;
    }

    // Pan.
    public boolean isDragging() {
        boolean state = panned;
        panned = false;
        return state;
    }

    public void resetDrag() {
        panned = false;
    }

    // Release.
    public boolean isReleased() {
        boolean state = released;
        released = false;
        return state;
    }

    /** Clears every state and forgets the pointers. */
    public void reset() {
        tapped = false;
        panned = false;
        released = false;
        back = false;
        moved = false;
        pointers.clear();
    }
}
