/*
 * Drives the main menu through GameDriver and JobSteps: widgets are tapped by action code, and
 * each test checks the screen that results, the saved language file, the intents the launcher
 * starts and the analytics events. Each test puts its game into the shared field, and the After
 * method stops it, so a test that fails midway still stops its game. The rate-prompt test relies
 * on the order of its steps: finishTransition marks progress, play moves the shadow clock on, and
 * closing a panel is the moment the prompt is checked.
 */
package com.jresa.slidingPuzzle.natureLandscapes.spain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.panel.ConfirmPanel;
import app.game.panel.MainMenu;
import app.game.panel.OptionsMenu;
import app.game.panel.PrivacyMenu;
import app.game.panel.RateInfoScreen;
import game.scene.GameManager;
import game.scene.PlayerStats;

/** The menu's jobs: options and languages, rate, exit, more games, cross-promotion, privacy. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Set by each test; it stays null if a test fails before starting one, which is why the After
     * method checks it.
     */
    GameDriver game;

    @After
    public void stop() {
        if (game != null) {
            game.stop();
        }
    }

    /**
     * Shortcut to the running GameManager, usable only once game has been set.
     */
    GameManager gm() {
        return game.launcher.getGame();
    }

    @Test
    public void optionsPicksTheLanguageByButtonAndSelectorAndCloses() {
        // With a Spanish default locale the menu starts in the language whose options title reads
        // Opciones.
        Locale.setDefault(new Locale("es", "ES"));
        game = JobSteps.menu();
        JobSteps.tap(game, 25);
        assertTrue(game.screen() instanceof OptionsMenu);
        assertTrue(JobSteps.texts(game).contains("Opciones"));

        // Tapping 27 both switches the texts and writes code 27 into jrlang.jr, which
        // savedLanguage reads back.
        JobSteps.tap(game, 27);
        assertEquals("27", savedLanguage());
        assertTrue(JobSteps.texts(game), JobSteps.texts(game).contains("Options"));

        // The selector shows English now; its next arrow picks the next language of its list.
        JobSteps.tapSelector(game, "nextButton");
        // The next arrow moves one step from 27 to 28, and the file and the texts follow it; the
        // back arrow is then checked through the resources rather than the file.
        assertEquals("28", savedLanguage());
        assertTrue(JobSteps.texts(game), JobSteps.texts(game).contains("Opcions"));
        JobSteps.tapSelector(game, "backButton");
        assertEquals(Integer.valueOf(27), gm().resources.currentLanguage());

        // -2 closes the options back to the main menu.
        JobSteps.tap(game, -2);
        assertTrue(game.screen() instanceof MainMenu);
    }

    @Test
    public void rateOpensTheStoreThenFeedbackMailsAndCloses() {
        game = JobSteps.menu();
        // Registers an activity for https, market and mailto views, so the intents the taps start
        // have an app to open them.
        JobSteps.openPages();
        JobSteps.tap(game, 42);
        assertTrue(game.screen() instanceof RateInfoScreen);

        JobSteps.tap(game, 36);
        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // started by the tap just before it.
        Intent store = shadowOf(game.launcher).getNextStartedActivity();
        assertEquals("market://details?id=" + game.launcher.getPackageName(), store.getDataString());
        // gameState.visible records that the store was opened; the prompt test below sets it by
        // hand to stop further prompts.
        assertTrue(gm().gameState.visible);
        assertTrue(JobSteps.events(game).contains("RateAppStore"));

        JobSteps.tap(game, 43);
        Intent mail = shadowOf(game.launcher).getNextStartedActivity();
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:"));

        JobSteps.tap(game, -8);
        assertTrue(game.screen() instanceof MainMenu);
    }

    /** The prompt needs saved progress since the last one, no visit to the store, and enough time. */
    @Test
    public void ratePromptComesByItselfOnlyWhenItsConditionsHold() {
        game = JobSteps.menu();
        PlayerStats stats = gm().gameState;
        // Saved progress marks the prompt due; closing a panel after 300 s of play brings it.
        gm().finishTransition();
        // 301 s puts the play time just over the 300 s that closing a panel needs to bring the
        // prompt.
        JobSteps.play(game, 301);
        JobSteps.closeStats(game);
        assertTrue(game.screen() instanceof RateInfoScreen);
        // locked and an elapsed near zero show the prompt was shown and its timer restarted; the 1
        // s delta allows for frame time.
        assertTrue(stats.locked);
        assertEquals(0f, stats.elapsed, 1f);
        JobSteps.tap(game, -8);

        // Once shown, it waits for new progress and then 600 s.
        JobSteps.play(game, 301);
        JobSteps.closeStats(game);
        assertTrue(game.screen() instanceof MainMenu);
        gm().finishTransition();
        JobSteps.closeStats(game);
        assertTrue(game.screen() instanceof MainMenu);
        // The earlier 301 s and these 300 s add up to 601, just over 600, so the second wait is
        // only over now; closing the options also brings the prompt.
        JobSteps.play(game, 300);
        JobSteps.tap(game, 25);
        JobSteps.tap(game, -2);
        assertTrue(game.screen() instanceof RateInfoScreen);
        JobSteps.tap(game, -8);

        // After the store was opened it never comes again.
        stats.visible = true;
        // With new progress and 601 s the prompt would be due, so staying on the menu shows that
        // visible alone keeps it away.
        gm().finishTransition();
        JobSteps.play(game, 601);
        JobSteps.closeStats(game);
        assertTrue(game.screen() instanceof MainMenu);
    }

    @Test
    public void exitAsksThenNoReturnsAndYesSavesAndExits() throws Exception {
        game = JobSteps.menu();
        MainMenu menu = (MainMenu) game.screen();
        // The exit confirmation closed with -8 returns to the same MainMenu instance, not a new
        // one.
        JobSteps.tap(game, 2);
        assertTrue(game.screen() instanceof ConfirmPanel);
        JobSteps.tap(game, -8);
        assertEquals(menu, game.screen());

        // The system back key opens the same confirmation as the exit button.
        game.launcher.onBackPressed();
        game.frames(2);
        assertTrue(game.screen() instanceof ConfirmPanel);
        File status = new File(game.launcher.getFilesDir(), "data/status/jrstatus.jr");
        // The coins are changed just before yes (-5), so finding 1234 in jrstatus.jr shows the
        // status is written before the activity finishes.
        gm().gameState.coins = 1234;
        JobSteps.tap(game, -5);
        assertTrue(game.launcher.isFinishing());
        assertTrue(new String(Files.readAllBytes(status.toPath())).contains("1234"));
    }

    @Test
    public void moreGamesCrossPromotionAndPrivacyOpenTheirPages() {
        game = JobSteps.menuPromoting("https://play.google.com/store/apps/details?id=other.game");
        JobSteps.openPages();
        JobSteps.tap(game, 44);
        assertTrue(shadowOf(game.launcher).getNextStartedActivity().getDataString().contains("developer?id="));

        JobSteps.tap(game, 64);
        assertEquals("market://details?id=other.game", shadowOf(game.launcher).getNextStartedActivity().getDataString());

        // showScreen(40) opens the privacy panel directly, without a menu tap.
        gm().showScreen(40);
        game.frames(2);
        assertTrue(game.screen() instanceof PrivacyMenu);
        JobSteps.tap(game, 41);
        assertTrue(shadowOf(game.launcher).getNextStartedActivity().getDataString().contains("privacy-policy"));
        JobSteps.tap(game, -8);
        assertTrue(game.screen() instanceof MainMenu);
    }

    /** With no app for a link, nothing starts; the store link falls back to its web page. */
    @Test
    public void pagesWithNoAppToOpenThemStartNothing() {
        game = JobSteps.menu();
        // checkActivities(true) makes Robolectric throw on a start that no activity resolves, and
        // openPages is not called here, so none of the links has an app.
        shadowOf(game.launcher.getApplication()).checkActivities(true);
        JobSteps.tap(game, 44);
        JobSteps.tap(game, 42);
        JobSteps.tap(game, 36);
        // visible is still set, though neither the store nor its web page could open.
        assertTrue(gm().gameState.visible);
        JobSteps.tap(game, -8);
        JobSteps.tap(game, 25);
        JobSteps.tap(game, 41);
        // None of the links tapped above left a started activity behind.
        assertNull(shadowOf(game.launcher).getNextStartedActivity());
    }

    private String savedLanguage() {
        try {
            String json = new String(Files.readAllBytes(
                new File(game.launcher.getFilesDir(), "data/status/jrlang.jr").toPath()));
            // The leading greedy .* with (?s) reaches the last code key, quoted or not, across
            // lines, and keeps its digits; with no such key replaceAll returns the whole text and
            // the equality checks fail.
            return json.replaceAll("(?s).*\"?code\"?\\s*:\\s*(\\d+).*", "$1");
        } catch (Exception e) {
            // A read failure, such as a missing file, becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** A game built with no platform starts as in a new process: loading bar, then the main menu. */
    @Test
    public void aGameWithNoPlatformStarts() {
        game = JobSteps.menu();
        // Clearing the static billing field first lets the last check show that a GameManager
        // built with a null platform starts without setting billing.
        GameManager.billing = null;
        GameManager bare = new GameManager(null);
        bare.show();
        assertTrue(bare.getCurrentScreen() instanceof app.game.panel.BarMenu);
        // Three renders, as in frames(3) elsewhere, take the bare game from the loading bar to the
        // main menu.
        for (int i = 0; i < 3; i++) {
            bare.render();
        }
        assertTrue(bare.getCurrentScreen() instanceof MainMenu);
        assertNull(GameManager.billing);
    }
}
