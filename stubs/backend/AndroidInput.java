// Stand-in for libGDX's Android Input: one processor slot and the touch pointers the backend feeds.
package backend;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class AndroidInput extends MockInput {
    private static final int MAX_POINTERS = 20;

    private final int[] x = new int[MAX_POINTERS];
    private final int[] y = new int[MAX_POINTERS];
    private final boolean[] touched = new boolean[MAX_POINTERS];
    private InputProcessor processor;
    private boolean catchBackKey;
    /** When the event being fed happened, in nanoseconds of the device's uptime clock. */
    long eventTime;

    // Fed by the backend: the pointer is set before the processor hears of it, so readers that poll it
    // from the processor's handler see the new position.

    public void touchDown(int pointer, int screenX, int screenY) {
        // Each touch reaches the processor at once, on the caller's thread; libGDX's Android
        // backend instead queues input events and hands them to the processor once per frame,
        // before rendering.
        if (setPointer(pointer, screenX, screenY, true) && processor != null) {
            processor.touchDown(screenX, screenY, pointer, Buttons.LEFT);
        }
    }

    public void touchDragged(int pointer, int screenX, int screenY) {
        if (setPointer(pointer, screenX, screenY, true) && processor != null) {
            processor.touchDragged(screenX, screenY, pointer);
        }
    }

    public void touchUp(int pointer, int screenX, int screenY) {
        if (setPointer(pointer, screenX, screenY, false) && processor != null) {
            processor.touchUp(screenX, screenY, pointer, Buttons.LEFT);
        }
    }

    public void keyDown(int keycode) {
        if (processor != null) {
            processor.keyDown(keycode);
        }
    }

    public void keyUp(int keycode) {
        if (processor != null) {
            processor.keyUp(keycode);
        }
    }

    @Override
    public long getCurrentEventTime() {
        return eventTime;
    }

    private boolean setPointer(int pointer, int screenX, int screenY, boolean down) {
        if (pointer < 0 || pointer >= MAX_POINTERS) {
            return false;
        }
        x[pointer] = screenX;
        y[pointer] = screenY;
        touched[pointer] = down;
        return true;
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }

    @Override
    public int getX() {
        return x[0];
    }

    @Override
    public int getX(int pointer) {
        return x[pointer];
    }

    @Override
    public int getY() {
        return y[0];
    }

    @Override
    public int getY(int pointer) {
        return y[pointer];
    }

    @Override
    public boolean isTouched() {
        return touched[0];
    }

    @Override
    public boolean isTouched(int pointer) {
        return touched[pointer];
    }

    @Override
    public void setCatchBackKey(boolean catchBack) {
        this.catchBackKey = catchBack;
    }

    @Override
    public boolean isCatchBackKey() {
        return catchBackKey;
    }
}
