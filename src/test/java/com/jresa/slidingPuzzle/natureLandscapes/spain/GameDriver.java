package com.jresa.slidingPuzzle.natureLandscapes.spain;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.ui.BaseContainer;
import app.ui.BaseView;
import billing.ProductIds;
import game.scene.GameManager;
import game.scene.Screen;
import input.ActionCode;
import platform.Flags;
import services.BillingService;

/**
 * Starts the game from its launcher under Robolectric, runs its frames and taps widgets where the
 * player would see them.
 */
public class GameDriver {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;

    private static final String[] SKUS = {ProductIds.SKU_NO_ADS, ProductIds.SKU_COINS_250, ProductIds.SKU_COINS_750,
        ProductIds.SKU_COINS_1350, ProductIds.SKU_COINS_2900, ProductIds.SKU_COINS_6300,
        ProductIds.SKU_COINS_17000, ProductIds.SKU_COINS_36000, ProductIds.SKU_COINS_80000};

    /**
     * Creates the launcher: the game is built and shows its first screen; no frame has run. The
     * statics start as in a new process: nobody signed in, nothing paid, the session switches on.
     */
    public GameDriver() {
        this(null);
    }

    /** As GameDriver(), with the account that Google Sign-In kept from an earlier start. */
    public GameDriver(GoogleSignInAccount kept) {
        GoogleSignIn.setSignedInAccount(kept);
        for (String sku : SKUS) {
            BillingService.setPaid(sku, false);
        }
        Flags.adsEnabled = Flags.dialogEnabled = Flags.interstitialEnabled = Flags.noAdsVisible = Flags.sfxEnabled = true;
        GameManager.billing = null;
        controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        launcher = controller.get();
    }

    /** Starts, resumes and shows the launcher, as setup() does; its first frame runs. */
    public GameDriver show() {
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        return this;
    }

    /** The game, started and past its first frame. */
    public static GameDriver start() {
        return new GameDriver().show();
    }

    public Screen screen() {
        return launcher.getGame().getCurrentScreen();
    }

    /** Runs n frames of 16 ms. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public void stop() {
        controller.pause().stop().destroy();
    }

    /** Touches the widget down and up where the screen shows it, a frame apart. */
    public void tap(BaseContainer screen, BaseView widget) {
        tap(screenPoint(screen, widget));
    }

    /** Touches the pixel down and up, a frame apart. */
    public void tap(float[] point) {
        touch(MotionEvent.ACTION_DOWN, point);
        frames(2);
        touch(MotionEvent.ACTION_UP, point);
        frames(2);
    }

    public void touch(int action, float[] point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        launcher.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The middle of the world points at which the widget's own hit test answers, taken to pixels
     * through the screen's camera.
     */
    public static float[] screenPoint(BaseContainer screen, BaseView widget) {
        float left = screen.stage.position.x - screen.stage.viewportWidth / 2;
        float bottom = screen.stage.position.y - screen.stage.viewportHeight / 2;
        float sumX = 0, sumY = 0;
        int hits = 0;
        for (float x = left; x < left + screen.stage.viewportWidth; x += 4) {
            for (float y = bottom; y < bottom + screen.stage.viewportHeight; y += 4) {
                ActionCode hit = widget.findHit(x, y);
                if (hit != null && hit.code != null && !hit.code.equals(-1)) {
                    sumX += x;
                    sumY += y;
                    hits++;
                }
            }
        }
        if (hits == 0) {
            throw new AssertionError("no point of the screen hits " + describe(widget));
        }
        return pixel(screen.stage, sumX / hits, sumY / hits);
    }

    /** The pixel where the camera shows a world point. */
    public static float[] pixel(graphics.OrthographicCamera camera, float x, float y) {
        camera.update();
        Vector3 p = new Vector3(x, y, 0).prj(camera.combined);
        return new float[] {(p.x + 1) / 2 * Gdx.graphics.getWidth(), (1 - p.y) / 2 * Gdx.graphics.getHeight()};
    }

    /** The action code a tap on the widget gives. */
    public static Integer code(BaseView widget) {
        ActionCode action = widget.action != null ? widget.action : widget.actionCode;
        return action != null ? action.code : null;
    }

    public static String describe(BaseView widget) {
        String name = widget.textureKey != null ? widget.textureKey : widget.name != null ? widget.name : widget.key;
        return widget.getClass().getSimpleName() + " " + name + " (id " + widget.id + ", action " + code(widget) + ")";
    }

    /** The screen's class and its widgets, one a line. */
    public String describe() {
        StringBuilder out = new StringBuilder(screen().getClass().getSimpleName());
        if (screen() instanceof BaseContainer) {
            for (BaseView child : ((BaseContainer) screen()).children) {
                out.append("\n  ").append(describe(child));
            }
        }
        return out.toString();
    }
}
