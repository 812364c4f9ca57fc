// Stand-in for libGDX's Android backend: the activity the game's launcher extends.
package backend;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import theme.Lifecycle;

/**
 * Installs the engine (natives, no-op GL, graphics, input, files and audio, in Gdx)
 * and runs the game given to initialize on the main Looper: create and show once, render every frame,
 * hide on pause, dispose once on destroy. Touches and the back key go to the current input processor.
 */
public class AndroidApplication extends Activity implements Application {
    /** About 60 frames a second. */
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private AndroidGraphics graphics;
    private AndroidInput input;
    private AndroidFiles files;
    private Audio audio;
    private ApplicationLogger logger = new HeadlessApplicationLogger();
    private int logLevel = LOG_INFO;
    private Lifecycle game;
    private long lastFrameTime;
    private boolean resumed;
    private boolean exited;
    private boolean disposed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GdxNativesLoader.load();
        View view = new View(this);
        setContentView(view);
        // GL calls do nothing here, unlike libGDX's Android backend, which draws through a
        // GLSurfaceView's real GL context.
        GL20 gl = NoOpGL.create();
        graphics = new AndroidGraphics(view);
        graphics.setGL20(gl);
        input = new AndroidInput();
        files = new AndroidFiles(getAssets(), getFilesDir());
        // Audio is a mock that plays nothing, unlike libGDX's Android audio.
        audio = new MockAudio();

        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = audio;
    }

    /** Starts the game; the launcher calls this once from its onCreate, after super.onCreate. */
    public void initialize(Lifecycle game) {
        this.game = game;
        game.create();
        game.show();
        game.resize(graphics.getWidth(), graphics.getHeight());
        if (resumed) {
            startFrames();
        }
    }

    private void startFrames() {
        handler.removeCallbacks(frame);
        if (game != null && !exited) {
            lastFrameTime = SystemClock.uptimeMillis();
            handler.post(frame);
        }
    }

    private void frame() {
        long now = SystemClock.uptimeMillis();
        graphics.nextFrame((now - lastFrameTime) / 1000f);
        lastFrameTime = now;
        game.render();
        if (!exited && resumed) {
            // Frames run on the main Looper about every 16 ms, unlike libGDX's backend, whose GL
            // surface renders on its own thread.
            handler.postAtTime(frame, now + FRAME_MILLIS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        startFrames();
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.resume();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        handler.removeCallbacks(frame);
        if (game != null && !disposed) {
            game.hide();
        }
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        if (game != null && !disposed) {
            disposed = true;
            game.dispose();
            for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
                listener.dispose();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        input.eventTime = event.getEventTime() * 1000000L;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                input.touchDown(event.getPointerId(index), (int) event.getX(index), (int) event.getY(index));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    input.touchDragged(event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                input.touchUp(event.getPointerId(index), (int) event.getX(index), (int) event.getY(index));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            // Only the back key reaches the game's input; other keys go to the activity, unlike
            // libGDX's Android input, which receives every key.
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            input.keyDown(Keys.BACK);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            input.keyUp(Keys.BACK);
        }
        return true;
    }

    /** The back key goes to the game, which decides what it does; the activity stays. */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        input.keyDown(Keys.BACK);
        input.keyUp(Keys.BACK);
    }

    // Application

    /** Stops the frames and finishes the activity; onDestroy then disposes the game. */
    @Override
    public void exit() {
        exited = true;
        handler.removeCallbacks(frame);
        finish();
    }

    @Override
    public ApplicationListener getApplicationListener() {
        // The game is a theme.Lifecycle, not an ApplicationListener.
        return null;
    }

    @Override
    public AndroidGraphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public AndroidInput getInput() {
        return input;
    }

    @Override
    public AndroidFiles getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        // There is no network access here, unlike libGDX's backend, which returns its Android Net.
        return null;
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) {
            logger.log(tag, message);
        }
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) {
            logger.log(tag, message, exception);
        }
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) {
            logger.error(tag, message);
        }
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) {
            logger.error(tag, message, exception);
        }
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) {
            logger.debug(tag, message);
        }
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) {
            logger.debug(tag, message, exception);
        }
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger logger) {
        this.logger = logger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return logger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    /** Kept in a local file, prefs/<name>. */
    @Override
    public Preferences getPreferences(String name) {
        // libGDX's Android backend uses Android SharedPreferences instead.
        return new HeadlessPreferences(files.local("prefs/" + name));
    }

    @Override
    public Clipboard getClipboard() {
        // There is no clipboard here, unlike libGDX's backend, which returns an Android clipboard.
        return null;
    }

    /** Runs on the main Looper, the thread the frames run on. */
    @Override
    public void postRunnable(Runnable runnable) {
        // libGDX's backend queues such runnables to run on its render thread before the next
        // frame; here they take their turn on the main Looper alongside the frames.
        handler.post(runnable);
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }
}
