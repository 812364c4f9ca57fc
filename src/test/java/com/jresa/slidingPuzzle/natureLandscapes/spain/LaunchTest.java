package com.jresa.slidingPuzzle.natureLandscapes.spain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.panel.BarMenu;
import app.game.panel.MainMenu;
import app.ui.BaseView;
import game.scene.SceneView;

/** The launcher shows the loading bar, then the main menu; the language is kept. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void loadsIntoTheMainMenuAndKeepsTheFirstLanguage() {
        File language = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/status/jrlang.jr");
        assertFalse(language.exists());
        Locale.setDefault(Locale.forLanguageTag("es"));
        GameDriver game = new GameDriver();
        assertTrue(game.screen() instanceof BarMenu);

        game.show().frames(3);
        assertTrue(game.screen() instanceof MainMenu);
        // The start command in the README prints this.
        System.out.println(game.describe());
        MainMenu menu = (MainMenu) game.screen();
        Set<Integer> codes = new HashSet<>();
        for (BaseView child : menu.children) {
            codes.add(GameDriver.code(child));
        }
        // exit, options, statistics, rate, more games, no ads, shop, blocks, sliding; and the coins
        assertTrue(codes.toString(), codes.containsAll(Arrays.asList(2, 25, 38, 42, 44, 49, 56, 67, 68)));
        assertNotNull(menu.findChild(SceneView.COINS_ID));
        assertTrue(language.exists());
        assertEquals(Integer.valueOf(26), game.launcher.getGame().resources.currentLanguage());
        game.stop();

        // A second start reads the saved language, whatever the device's is now.
        Locale.setDefault(Locale.FRENCH);
        GameDriver again = GameDriver.start();
        assertEquals(Integer.valueOf(26), again.launcher.getGame().resources.currentLanguage());
        again.stop();
    }
}
