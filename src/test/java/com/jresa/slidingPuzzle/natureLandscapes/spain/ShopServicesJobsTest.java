/*
 * Drives the shop, purchases, ads, the Play Games panel and panels opened by code through
 * GameDriver and JobSteps. The tests check coins, the Flags switches, started intents and counters
 * kept by the service objects. A purchase is made paid with BillingService.setPaid before the tap
 * or restore code that should find it; without that the shop leaves the coins as they are. Flags
 * are static, and the no-ads test stops and starts games within one test to show which switches
 * come back from the saved status file. The After method stops whatever game the field holds last.
 */
package com.jresa.slidingPuzzle.natureLandscapes.spain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

import app.bonus.BonusPanel;
import app.bonus.ShopScreen;
import app.game.BlocksPuzzleScreen;
import app.game.BlocksTutorialScreen;
import app.game.panel.GallerySelectorScreen;
import app.game.panel.PauseMenu;
import app.game.panel.MainMenu;
import app.game.panel.MemorySkinPanel;
import app.game.panel.PuzzleGameOverPanel;
import app.game.panel.SimonMenu;
import app.game.panel.StatisticsScreen;
import app.ui.BaseView;
import billing.ProductIds;
import game.scene.SceneView;
import game.scene.GameManager;
import game.scene.Screen;
import platform.Flags;
import services.AdService;
import services.BillingService;

/** The shop's and the services' jobs: shop, no ads, Play Games, the panels opened by code, interstitials. */
@RunWith(RobolectricTestRunner.class)
public class ShopServicesJobsTest {
    GameDriver game;

    @After
    public void stop() {
        if (game != null) {
            game.stop();
        }
    }

    GameManager gm() {
        return game.launcher.getGame();
    }

    /**
     * Reads the interstitial request counter of the launcher's AdService; the interstitial test
     * compares it after each step rather than looking for shown ads.
     */
    int interstitials() {
        return ((AdService) game.launcher.getAds()).interstitialRequests;
    }

    @Test
    public void shopListsTheProductsAndCreditsOnlyAPaidPurchase() {
        game = JobSteps.menu();
        JobSteps.tap(game, 56);
        assertTrue(game.describe(), game.screen() instanceof ShopScreen);
        ShopScreen shop = (ShopScreen) game.screen();
        // shopItems is private, so it is read by reflection; of the 9 products, index 1 is the
        // 250-coin pack, index 2 the 750 one and index 8 the 80000 one.
        List<?> items = (List<?>) JobSteps.field(shop, "shopItems");
        assertEquals(9, items.size());

        int coins = gm().gameState.coins;
        BaseView pack = (BaseView) items.get(1);
        assertEquals(ProductIds.ID_COINS_250, GameDriver.code(pack));
        // Before setPaid the tap completes no purchase: the shop stays current and the coins are
        // unchanged.
        game.tap(shop, pack);
        game.frames(3);
        assertEquals(shop, game.screen());
        assertEquals(coins, gm().gameState.coins.intValue());

        BillingService.setPaid(ProductIds.SKU_COINS_250, true);
        // Once the SKU is paid the same tap opens the bonus panel; finishBonus waits through its
        // count-up, after which the 250 coins are credited and the shop is current again.
        game.tap(shop, pack);
        game.frames(3);
        assertTrue(game.describe(), game.screen() instanceof BonusPanel);
        JobSteps.finishBonus(game);
        assertEquals(coins + 250, gm().gameState.coins.intValue());
        assertEquals(shop, game.screen());
        JobSteps.tap(game, -8);
        assertTrue(game.screen() instanceof MainMenu);
        // The menu's coin widget holds the new total as text in its data field.
        assertEquals(String.valueOf(coins + 250), ((MainMenu) game.screen()).findChild(SceneView.COINS_ID).data);

        // From the gallery's coin counter the shop closes back to the gallery.
        JobSteps.tap(game, 68);
        // 68 opens the sliding game and 12 then leads to the gallery, whose coin counter carries
        // the shop code 56.
        JobSteps.tap(game, 12);
        Screen gallery = game.screen();
        assertTrue(game.describe(), gallery instanceof GallerySelectorScreen);
        JobSteps.tap(game, 56);
        assertTrue(game.screen() instanceof ShopScreen);
        JobSteps.tap(game, -8);
        // The shop closes back to the same gallery instance it was opened from, not to the main
        // menu.
        assertEquals(gallery, game.screen());
    }

    @Test
    public void shopGridScrollsToTheProductsBelowTheScreen() {
        game = JobSteps.menu();
        JobSteps.tap(game, 56);
        ShopScreen shop = (ShopScreen) game.screen();
        // The grid's private stage field is its camera; its position and viewport height mark the
        // visible band of the grid.
        graphics.OrthographicCamera camera = (graphics.OrthographicCamera) JobSteps.field(JobSteps.field(shop, "grid"), "stage");
        BaseView last = (BaseView) ((List<?>) JobSteps.field(shop, "shopItems")).get(8);
        assertEquals(ProductIds.ID_COINS_80000, GameDriver.code(last));
        // y is the last product's centre, which starts below the camera's lower edge, position.y
        // minus half the viewport height.
        float y = last.config.position.y + last.getHeight() / 2;
        assertTrue(y < camera.position.y - camera.viewportHeight / 2);

        // The finger pushes the grid up; the camera follows down to the lowest row.
        game.touch(MotionEvent.ACTION_DOWN, GameDriver.pixel(camera, 400, 300));
        // Six moves of 100 each take the finger from 300 to 900, with a frame between moves so
        // each one is handled.
        for (int step = 1; step <= 6; step++) {
            game.frames(1);
            game.touch(MotionEvent.ACTION_MOVE, GameDriver.pixel(camera, 400, 300 + step * 100));
        }
        game.touch(MotionEvent.ACTION_UP, GameDriver.pixel(camera, 400, 900));
        // Ten frames let the scroll settle before the last product's centre is compared with the
        // lower edge again.
        game.frames(10);
        assertTrue(y > camera.position.y - camera.viewportHeight / 2);
    }

    @Test
    public void noAdsBoughtSwitchesAdsOffAndTheyStayOffAfterARestart() {
        game = JobSteps.menu();
        // 49 opens the no-ads box; emitting 54, the restore code, with nothing paid leaves both ad
        // switches on.
        JobSteps.tap(game, 49);
        assertTrue(Flags.adsEnabled && Flags.interstitialEnabled);
        // Restoring finds nothing paid.
        JobSteps.emit(game, 54);
        assertTrue(Flags.adsEnabled && Flags.interstitialEnabled);

        // Bought on the menu that a game leaves back to, the box goes.
        JobSteps.tap(game, 67);
        // 67 starts a blocks game, whose tutorial -8 closes; back opens the pause menu and -3
        // leaves to the main menu, where 49 is then tapped with the SKU paid.
        game.frames(5);
        JobSteps.tap(game, -8);
        game.launcher.onBackPressed();
        game.frames(2);
        JobSteps.tap(game, -3);
        BillingService.setPaid(ProductIds.SKU_NO_ADS, true);
        JobSteps.tap(game, 49);
        // The paid purchase clears all four switches, sfxEnabled and noAdsVisible included, and
        // hides the menu's 49 button; gameState.paused is the mark that the next start finds in
        // the saved status.
        assertFalse(Flags.adsEnabled || Flags.interstitialEnabled || Flags.sfxEnabled || Flags.noAdsVisible);
        assertFalse(((MainMenu) game.screen()).findChild(49).isVisible());
        assertTrue(gm().gameState.paused);
        game.stop();

        // A new process starts with the switches on; the saved purchase turns them off.
        game = JobSteps.menu();
        assertTrue(gm().gameState.paused);
        assertFalse(Flags.adsEnabled || Flags.interstitialEnabled);
        assertFalse(((MainMenu) game.screen()).findChild(49).isVisible());
        // The AdService's private enabled field is false as well after the restart.
        assertFalse((Boolean) JobSteps.field(game.launcher.getAds(), "enabled"));
        game.stop();

        // On a new device the purchase comes back through restore.
        assertTrue(new File(game.launcher.getFilesDir(), "data/status/jrstatus.jr").delete());
        // With jrstatus.jr deleted the new start has the ads on again; only the restore code 54
        // with the SKU paid turns them off and sets paused.
        game = JobSteps.menu();
        assertTrue(Flags.adsEnabled && Flags.interstitialEnabled);
        BillingService.setPaid(ProductIds.SKU_NO_ADS, true);
        JobSteps.emit(game, 54);
        assertFalse(Flags.adsEnabled || Flags.interstitialEnabled);
        assertTrue(gm().gameState.paused);
    }

    @Test
    public void playGamesPanelCallsTheServicesOnlyAsSignInAllows() {
        game = JobSteps.menu();
        // showScreen(37) opens the Play Games panel directly.
        gm().showScreen(37);
        game.frames(2);
        assertTrue(game.screen() instanceof StatisticsScreen);
        // Signed out: only the sign-in button, and the other calls do nothing.
        JobSteps.emit(game, 33);
        JobSteps.emit(game, 35);
        JobSteps.emit(game, 34);
        JobSteps.tap(game, 32);
        // Tapping 32 starts the sign-in intent for a result, with request code 9001 and the
        // client's sign-in action.
        ShadowActivity.IntentForResult signIn = shadowOf(game.launcher).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(null, shadowOf(game.launcher).getNextStartedActivityForResult());

        GoogleSignInAccount account = new GoogleSignInAccount();
        // The account is set before RESULT_OK is delivered, so the launcher's result handling
        // finds it; the panel is then reopened after the result.
        GoogleSignIn.setSignedInAccount(account);
        shadowOf(game.launcher).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        JobSteps.tap(game, -8);
        gm().showScreen(37);
        game.frames(2);
        // Tapping 33 and 34 works now that those buttons show; together they request one
        // leaderboard intent for YOUR_LEADERBOARD_ID and one achievements intent, and emitting 35
        // submits a single score of 9999.
        JobSteps.tap(game, 33);
        JobSteps.tap(game, 34);
        JobSteps.emit(game, 35);
        LeaderboardsClient leaderboards = Games.getLeaderboardsClient(game.launcher, account);
        assertEquals(Arrays.asList("YOUR_LEADERBOARD_ID"), leaderboards.intentRequests);
        assertEquals(1, Games.getAchievementsClient(game.launcher, account).intentRequests);
        assertEquals(1, leaderboards.scores.size());
        assertEquals(Long.valueOf(9999), leaderboards.scores.get(0).getValue());

        // Silent sign-in keeps the account signed in; the calls go on.
        JobSteps.emit(game, 39);
        assertTrue(gm().services.isSignedIn());
        // A second 35 adds a second score to the same client, so the silent sign-in left the calls
        // working.
        JobSteps.emit(game, 35);
        assertEquals(2, leaderboards.scores.size());
    }

    @Test
    public void panelsOpenedByCodeReactToTheirButtonsAndClose() {
        game = JobSteps.menu();
        // showScreen(6) opens the puzzle game-over panel on top of the main menu.
        gm().showScreen(6);
        game.frames(2);
        assertTrue(game.screen() instanceof PuzzleGameOverPanel);
        // Over the menu, retry leaves like exit.
        JobSteps.tap(game, -3);
        assertTrue(game.screen() instanceof MainMenu);

        // 22 opens SimonMenu, and the back key leaves it for the main menu.
        gm().showScreen(22);
        game.frames(2);
        assertTrue(game.screen() instanceof SimonMenu);
        game.launcher.onBackPressed();
        game.frames(2);
        assertTrue(game.screen() instanceof MainMenu);

        // 66 is sent with emit, as no menu widget carries it; it opens the skin panel.
        JobSteps.emit(game, 66);
        assertTrue(game.screen() instanceof MemorySkinPanel);
        // A skin with no level to set it on leaves the panel as it is.
        Screen skins = game.screen();
        JobSteps.tap(game, 301);
        assertEquals(skins, game.screen());
        JobSteps.tap(game, -8);
        assertTrue(game.describe(), game.screen() instanceof MainMenu);

        // Each of 201, 202 and 204 is emitted from the screen showScreen(38) opens, and each ends
        // on the main menu.
        for (int code : new int[] {201, 202, 204}) {
            gm().showScreen(38);
            game.frames(2);
            JobSteps.emit(game, code);
            assertTrue(game.screen() instanceof MainMenu);
        }
    }

    @Test
    public void interstitialsComeAfterEnoughTimeOnlyWhereAllowed() {
        game = JobSteps.menu();
        // Closing a panel after a minute asks for one, and the minute starts again.
        JobSteps.play(game, 61);
        JobSteps.closeStats(game);
        // The second closeStats comes with no time passed and the count stays at 1, so the first
        // request restarted the minute.
        assertEquals(1, interstitials());
        JobSteps.closeStats(game);
        assertEquals(1, interstitials());

        // Never from the shop or its bonus panel.
        JobSteps.play(game, 61);
        // 61 s have passed again, so a request would be due; buying the 750 pack at index 2 runs
        // the shop and its bonus panel without one.
        BillingService.setPaid(ProductIds.SKU_COINS_750, true);
        JobSteps.tap(game, 56);
        ShopScreen shop = (ShopScreen) game.screen();
        game.tap(shop, (BaseView) ((List<?>) JobSteps.field(shop, "shopItems")).get(2));
        game.frames(3);
        JobSteps.finishBonus(game);
        assertEquals(shop, game.screen());
        JobSteps.tap(game, -8);
        assertEquals(1, interstitials());

        // Nor from a tutorial, which the first blocks game opens.
        JobSteps.tap(game, 67);
        game.frames(5);
        assertTrue(game.screen() instanceof BlocksTutorialScreen);
        JobSteps.tap(game, -8);
        assertTrue(game.describe(), game.screen() instanceof BlocksPuzzleScreen);
        // The tutorial closed with -8 gives way to BlocksPuzzleScreen, and the count is still 1.
        assertEquals(1, interstitials());

        // Leaving the game asks for one.
        game.launcher.onBackPressed();
        game.frames(2);
        assertTrue(game.describe(), game.screen() instanceof PauseMenu);
        JobSteps.tap(game, -3);
        assertTrue(game.screen() instanceof MainMenu);
        assertEquals(2, interstitials());

        // Not once ads are off.
        BillingService.setPaid(ProductIds.SKU_NO_ADS, true);
        // After the no-ads purchase through 49, neither a panel closed after 61 s nor leaving the
        // game-over panel with -3 adds a request.
        JobSteps.tap(game, 49);
        JobSteps.play(game, 61);
        JobSteps.closeStats(game);
        gm().showScreen(6);
        game.frames(2);
        JobSteps.tap(game, -3);
        assertEquals(2, interstitials());
    }
}
