// Stands in for libGDX's AndroidGraphics: the activity's view, the frame's delta time and the screen size.
package backend;

import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

/** Drawing goes to the no-op GL. */
public class AndroidGraphics extends MockGraphics {
    private final View view;
    private float deltaTime;
    private long frameId = -1;

    public AndroidGraphics(View view) {
        this.view = view;
    }

    /** Called by the backend at the start of each frame. */
    public void nextFrame(float deltaTime) {
        this.deltaTime = deltaTime;
        frameId++;
    }

    public View getView() {
        return view;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public long getFrameId() {
        return frameId;
    }

    /** The display size in pixels, the space touch positions are given in. */
    @Override
    public int getWidth() {
        return metrics().widthPixels;
    }

    @Override
    public int getHeight() {
        return metrics().heightPixels;
    }

    @Override
    public int getBackBufferWidth() {
        return getWidth();
    }

    @Override
    public int getBackBufferHeight() {
        return getHeight();
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }
}
