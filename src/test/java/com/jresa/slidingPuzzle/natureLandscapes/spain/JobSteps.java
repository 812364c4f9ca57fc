package com.jresa.slidingPuzzle.natureLandscapes.spain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.game.panel.MainMenu;
import app.game.panel.StatsScreen;
import app.game.GameSettings;
import app.ui.BaseContainer;
import app.ui.BaseView;
import config.Entry;
import game.scene.GameManager;
import game.scene.Screen;
import util.Results;

/**
 * The steps the job tests share, on top of GameDriver: find and tap a widget by action code, read
 * a private field, let time pass, send a code.
 */
final class JobSteps {
    private JobSteps() {
    }

    /** The game started and showing its main menu. */
    static GameDriver menu() {
        GameDriver game = GameDriver.start();
        game.frames(3);
        assertTrue(game.describe(), game.screen() instanceof MainMenu);
        return game;
    }

    /** The screen's visible widget whose action is the code. */
    static BaseView widget(BaseContainer screen, int code) {
        for (BaseView child : screen.children) {
            if (Integer.valueOf(code).equals(GameDriver.code(child)) && child.isVisible()) {
                return child;
            }
        }
        throw new AssertionError("no widget for " + code + " on " + screen.getClass().getSimpleName());
    }

    /** Taps the current screen's widget whose action is the code. */
    static void tap(GameDriver game, int code) {
        BaseContainer screen = (BaseContainer) game.screen();
        game.tap(screen, widget(screen, code));
        game.frames(1);
    }

    /** Opens the statistics from the main menu and closes them again. */
    static void closeStats(GameDriver game) {
        tap(game, 38);
        assertTrue(game.screen() instanceof StatsScreen);
        tap(game, -8);
    }

    /** Taps an arrow of the options' language selector. */
    static void tapSelector(GameDriver game, String arrow) {
        BaseContainer screen = (BaseContainer) game.screen();
        for (BaseView child : screen.children) {
            if (child instanceof app.ui.LanguageSelector) {
                game.tap(screen, (BaseView) field(child, arrow));
                game.frames(1);
                return;
            }
        }
        throw new AssertionError("no language selector in " + game.describe());
    }

    /** The texts of the current screen's widgets. */
    static String texts(GameDriver game) {
        List<String> texts = new ArrayList<>();
        for (BaseView child : ((BaseContainer) game.screen()).children) {
            texts.add(child.text != null ? child.text : child.caption);
        }
        return texts.toString();
    }

    static List<String> events(GameDriver game) {
        return FirebaseAnalytics.getInstance(game.launcher).events;
    }

    /** The given seconds of play pass in one frame. */
    static void play(GameDriver game, int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        game.frames(1);
    }

    /** Apps that open web, store and mail links. */
    static void openPages() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("test.browser", "test.browser.Open");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : new String[] {"https", "market", "mailto"}) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(browser, filter);
    }

    /**
     * The dispatcher gets the code from the current screen's next update, as from a widget that
     * no screen has; the screen stays current, or under the one the code opens.
     */
    static void emit(GameDriver game, int code) {
        GameManager gm = game.launcher.getGame();
        Screen real = gm.getCurrentScreen();
        boolean[] sent = {false};
        Screen sender = (Screen) Proxy.newProxyInstance(Screen.class.getClassLoader(), new Class<?>[] {Screen.class},
            (proxy, method, args) -> {
                if (method.getName().equals("update") && !sent[0]) {
                    sent[0] = true;
                    return Results.of(code);
                }
                try {
                    return method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
        gm.setCurrentScreen(sender);
        game.frames(1);
        Screen now = gm.getCurrentScreen();
        if (now == sender) {
            gm.setCurrentScreen(real);
        } else if (now instanceof BaseContainer && now.getParent() == sender) {
            ((BaseContainer) now).setParent(real);
        }
        game.frames(1);
    }

    /** Waits for the bonus panel to show, closes it and waits while it counts the coins up and leaves. */
    static void finishBonus(GameDriver game) {
        Screen bonus = game.screen();
        game.frames(60);
        tap(game, -8);
        for (int i = 0; i < 600 && game.screen() == bonus; i++) {
            game.frames(1);
        }
    }

    /** The game started with a cross-promotion entry for the link, showing its main menu. */
    static GameDriver menuPromoting(String url) {
        GameDriver game = new GameDriver();
        Entry entry = new Entry();
        entry.url = url;
        entry.texture = game.launcher.getGame().getMenuAtlas().findRegion("close");
        GameSettings.findEntries().add(entry);
        game.show().frames(3);
        return game;
    }

    static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
