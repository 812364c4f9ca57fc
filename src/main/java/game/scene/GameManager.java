/*
 * Runs the app as one active Screen at a time. render advances the player stats and calls update.
 * update reads the ActionCode the current screen returns each frame and sends its integer code to
 * a navigation, settings, game-service, billing or puzzle handler. Screens chain through
 * getParent: push helpers build a new screen with the current one as parent and make it current,
 * while popScreen, goBack and navigateBack dispose the current screen and fall back to its parent.
 * The static platform, analytics, services and billing fields are shared, and each use of them
 * here checks for null first. show must run before render, because it loads resources and initGame
 * creates batch, gameState and the first loading screen.
 */
package game.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import app.bonus.BonusPanel;
import app.bonus.ShopScreen;
import app.game.BlocksPuzzleScreen;
import app.game.BlocksTutorialScreen;
import app.game.panel.BarMenu;
import app.game.panel.BlockPuzzlePanel;
import app.game.panel.ConfirmPanel;
import app.game.panel.ErrorInfoPanel;
import app.game.panel.GallerySelectorScreen;
import app.game.panel.GamePanel;
import app.game.panel.MainMenu;
import app.game.panel.MemorySkinPanel;
import app.game.panel.OptionsMenu;
import app.game.panel.PauseMenu;
import app.game.panel.PrivacyMenu;
import app.game.panel.PuzzleGameOverPanel;
import app.game.panel.PuzzleInfoScreen;
import app.game.panel.PuzzlePanel;
import app.game.panel.RateInfoScreen;
import app.game.panel.SimonMenu;
import app.game.panel.StatisticsScreen;
import app.game.panel.StatsScreen;
import app.gameservices.GameServices;
import app.menu.SharedState;
import app.ui.BaseContainer;
import app.ui.WidgetCarousel;
import game.level.Level;
import game.level.MenuLevel;
import game.level.PuzzleLevel;
import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.BitmapFont;
import billing.Billing;
import billing.BillingProducts;
import app.game.GameResources;
import app.game.GameSettings;
import app.game.PuzzleState;
import app.game.SavedPuzzleStore;
import app.game.ProgressStore;
import platform.Dialog;
import platform.Flags;
import platform.Platform;
import platform.RewardDialog;
import ads.Ads;
import analytics.Analytics;
import puzzle.PuzzleCodes;
import puzzle.PuzzleGameScreen;
import puzzle.PuzzleOriginalScreen;
import puzzle.SlidingMenu;
import puzzle.SlidingTutorialScreen;
import graphics.Colors;
import theme.Lifecycle;
import frame.FrameUtil;
import util.Results;
import input.ActionCode;

/**
 * Of the Lifecycle callbacks, only show, render and dispose do work here; create, hide and resize
 * are empty.
 */
public class GameManager implements Lifecycle{

    private static Platform platform;
    public static Analytics analytics;
    public static GameServices services;
    public static Ads ads;
    public static Billing billing;

    /**
     * The one screen that update, render and handleInput act on; it stays null until initGame
     * installs the loading BarMenu, and the navigation methods below replace it.
     */
    private Screen currentScreen;

    public GameResources resources;
    public Level menuLevel;

    public ProgressStore progressStore;
    /**
     * Player stats taken from progressStore in initGame; its timer, duration, elapsed, dirty,
     * visible and locked fields decide when update shows an interstitial or the rate prompt.
     */
    public PlayerStats gameState;

    /**
     * Created on first use by startPuzzle or savePuzzle; until one of those runs, resetSelector
     * does nothing.
     */
    private SavedPuzzleStore savedPuzzleStore;

    private Canvas batch;
    /**
     * Keeps pointing at the last main menu built, even after navigation has replaced
     * currentScreen.
     */
    private MainMenu menuScreen;

    private BitmapFont font;
    /**
     * Starts at 0 and openMenu sets it back to 0; nothing else here changes it.
     */
    public Integer adCounter;

    /**
     * Only stores the platform and pulls its services; resources, batch, font and the menu level
     * stay null until show runs.
     */
    public GameManager(Platform platform)
    {
        this.adCounter = 0;
        this.batch = null;
        this.font = null;
        this.resources = null;
        this.menuLevel  = null;

        // The platform and its services are static so that showInterstitial and presentDialog can
        // be called without an instance. With a null platform they stay unset and every guarded
        // call below is skipped.
        GameManager.platform = platform;
        if(GameManager.platform != null)
        {
            GameManager.analytics = GameManager.platform.getAnalytics();
            GameManager.services = GameManager.platform.getGameServices();
            GameManager.ads = GameManager.platform.getAds();
        }
    }

    /**
     * Shows an interstitial only when a platform exists, GameSettings.isInterstitialEnabled() is
     * true and Flags.interstitialEnabled is set.
     */
    public static void showInterstitial()
    {
        if(platform != null && GameSettings.isInterstitialEnabled())
        {
            if(Flags.interstitialEnabled)
            {
                platform.showInterstitial();
            }
        }
    }

    /**
     * Hands the dialog to the platform only when a platform exists and both dialog switches are
     * on. Otherwise it calls onFinished directly, so the caller's completion path still runs; in
     * that fallback a null dialog is skipped.
     */
    public static void presentDialog(Dialog dialog)
    {
        if(platform != null && GameSettings.isDialogEnabled() && Flags.dialogEnabled)
        {
            platform.showDialog(dialog);
        }
        else
        {
            if(dialog != null)dialog.onFinished();
        }
    }

    public void setCurrentScreen(Screen currentScreen)
    {
        this.currentScreen = currentScreen;
    }

    /**
     * Sends a difficulty code to a BaseContainer; update passes codes 301 to 304 here. The target
     * is the carousel's current page when the current screen sits in a WidgetCarousel, and
     * otherwise the current screen itself. Needs a non-null currentScreen.
     */
    public void setLayoutIndex(int action)
    {
        //set scroll mode
        Screen currentParent = this.currentScreen.getParent();
        BaseContainer currentMenu;
        if (currentParent instanceof WidgetCarousel)
        {
            WidgetCarousel carousel = (WidgetCarousel) currentParent;
            currentMenu = carousel.getCurrent();
        }
        else
        {
            // A screen that is neither inside a carousel nor a BaseContainer ignores the code.
            if(!(this.currentScreen instanceof BaseContainer)) return;
            currentMenu = (BaseContainer) this.currentScreen;
        }
        currentMenu.selectDifficulty(action);
    }

    /**
     * Pushes a tutorial only when the current screen's parent is a BaseScene: a BlocksPuzzleScreen
     * gets the blocks tutorial and a PuzzleGameScreen the sliding one. The tutorial's parent is
     * that scene, not the current screen, and the current screen is not disposed. Any other parent
     * type leaves currentScreen unchanged.
     */
    public void openTutorial()
    {
        Screen pushedScreen = null;
        // Resolves to the parent only when it is a BaseScene; a null screen, a null parent or any
        // other parent type gives null.
        Screen parentScreen = currentScreen == null || currentScreen.getParent() == null ? null : currentScreen
            .getParent() instanceof BaseScene ? currentScreen.getParent() : null;

        if(parentScreen != null)
        {
            if(parentScreen instanceof BlocksPuzzleScreen)
            {
                pushedScreen =
                    new BlocksTutorialScreen(this, "tutorialBlocksPuzzle.tmx", parentScreen);
            }
            else if(parentScreen instanceof PuzzleGameScreen)
            {
                pushedScreen =
                    new SlidingTutorialScreen(this, "tutorialSlidingPuzzle.tmx",
                        parentScreen);
            }
            else
            {
                return;
            }
            this.setCurrentScreen(pushedScreen);
        }
    }

    /**
     * Returns to a BaseScene parent: it calls the parent's onStart, then disposes the current
     * screen and makes the parent current. When the parent is missing or not a BaseScene, only the
     * dispose happens.
     */
    public void goBack()
    {
        Screen parentScreen = currentScreen == null || currentScreen.getParent() == null ? null : currentScreen
            .getParent() instanceof BaseScene ? currentScreen.getParent() : null;

        if(currentScreen != null && currentScreen.getParent() instanceof BaseScene)
        {
            ((BaseScene) currentScreen.getParent()).onStart();
        }
        if(this.currentScreen != null)
        {
            this.currentScreen.dispose();
        }
        if(parentScreen != null)
        {
            this.currentScreen = parentScreen;
        }
    }

    /**
     * Writes the progress store only once initGame has created it; saveState and setAdsEnabled
     * both end here.
     */
    public void finishTransition()
    {
        if(this.progressStore != null)
        {
            this.progressStore.save();
        }
    }

    /** Saves the player's stats, as finishTransition does. */
    public void saveState()
    {
        this.finishTransition();
    }

    /**
     * Empty; all setup happens in show and initGame.
     */
    @Override
    public void create()
    {

    }

    /**
     * Builds GameResources, publishes it as Styles.DEFAULT and loads the menu and polaroid assets
     * before initGame builds the first screens.
     */
    @Override
    public void show()
    {
        this.resources = GameResources.create(null);
        app.game.Styles.DEFAULT = this.resources;
        this.resources.loadMenu();
        SharedState.init();
        this.resources.loadPolaroid();
        this.initGame();

        // Billing is fetched here and not in the constructor, and only while still unset, so a
        // repeated show keeps the first instance.
        if(GameManager.billing == null && GameManager.platform != null)
        {
            GameManager.billing = GameManager.platform.getBilling();
        }
        if(analytics != null)
        {
            analytics.logEvent("MainMenu");
        }
    }

    @Override
    public void hide()
    {

    }

    @Override
    public void render()
    {
        FrameUtil.sync();
        // While assets are still loading, no stats, update or screen render run. Only the batch
        // below is begun and ended.
        if(resources.assets.update())
        {
            // Stats are advanced before update, so any change that advance makes is already
            // visible to update's timer checks in the same frame. Both calls use the same frame
            // delta.
            this.gameState.advance(Gdx.graphics.getDeltaTime());
            this.update(Gdx.graphics.getDeltaTime());
            FrameUtil.sync();
            Gdx.gl.glClearColor(0.5f, 1f, 0.25f, 1f);
            if(this.currentScreen != null)
            {
                // With no current screen, glClear is not called this frame.
                Gdx.gl.glClearColor(250, 244, 227, 0);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
                this.currentScreen.render();
            }
        }
        // The batch is begun and ended every frame, whether or not loading is done, with nothing
        // drawn between the two calls.
        this.batch.begin();
        this.batch.end();
    }

    @Override
    public void dispose()
    {
        // Shared results are released before the game resources.
        Results.disposeAll();
        this.resources.dispose();

        // GameSettings and SharedState are reset last; show calls SharedState.init again and
        // initGame calls GameSettings.ensureInstance, so a later show sets them up anew.
        GameSettings.reset();

        SharedState.release();
    }

    @Override
    public void resize(int width, int height)
    {

    }

    /**
     * Passes the raw input string to the current screen; needs currentScreen to be non-null.
     */
    public void handleInput(String action)
    {
        this.currentScreen.handleInput(action);
    }

    /**
     * Resumes a saved puzzle. The saved width picks the PuzzleLevel, the saved height becomes its
     * difficulty, and the screen from Results receives the full state through loadState. With
     * nothing saved, it pushes ErrorInfoPanel 11 over the current screen. The store is created on
     * first use.
     */
    public void startPuzzle()
    {
        if(this.savedPuzzleStore == null)
        {
            this.savedPuzzleStore = new SavedPuzzleStore();
        }
        if(this.savedPuzzleStore != null)
        {
            PuzzleState previousState = this.savedPuzzleStore.load();
            Screen pushedScreen;
            if(previousState != null)
            {
                Level level = new PuzzleLevel(this, previousState.getWidth());
                level.setDifficulty(previousState.getHeight());
                pushedScreen = Results.createPuzzleScreen(this, level);
                ((PuzzleGameScreen) pushedScreen).loadState(previousState);
            }
            else
            {
                Screen parentScreen = this.currentScreen;
                pushedScreen = new ErrorInfoPanel(this, 11, parentScreen);
            }
            // The previous screen is not disposed here: it is the ErrorInfoPanel's parent in one
            // case and is just replaced in the other.
            this.currentScreen = pushedScreen;
        }
    }

    /**
     * Writes !enabled as the paused state, then sets all four flags to enabled && !paused, so
     * enabled false turns every flag off. Example: enabled true with paused read back as false
     * gives true for all four flags.
     */
    public void setAdsEnabled(boolean enabled)
    {
        this.gameState.setPaused(!enabled);
        Flags.noAdsVisible = enabled && !this.gameState.paused;
        Flags.adsEnabled = enabled && !this.gameState.paused;
        Flags.interstitialEnabled = enabled && !this.gameState.paused;
        Flags.sfxEnabled = enabled && !this.gameState.paused;
        // Updates the last main menu built, whether or not it is the current screen.
        if(this.menuScreen != null)
        {
            this.menuScreen.setNoAdsVisible(Flags.noAdsVisible);
        }
        // Saves the progress store so the new setting persists.
        this.finishTransition();
    }

    /**
     * Can only clear flags: each one keeps its value unless gameState is paused, in which case it
     * becomes false. initGame calls this right after loading gameState.
     */
    public void refreshSettings()
    {
        Flags.noAdsVisible = Flags.noAdsVisible && !this.gameState.paused;
        Flags.adsEnabled = Flags.adsEnabled && !this.gameState.paused;
        Flags.interstitialEnabled = Flags.interstitialEnabled && !this.gameState.paused;
        Flags.sfxEnabled = Flags.sfxEnabled && !this.gameState.paused;
        // Ads are passed to the platform only while GameSettings.isAdsEnabled() is true.
        // Otherwise they are switched off.
        if(platform != null && GameSettings.isAdsEnabled())
        {
            platform.setAdsEnabled(Flags.adsEnabled);
        }
        else if(platform != null)
        {
            platform.setAdsEnabled(false);
        }
    }

    /**
     * Has two modes. While the loading BarMenu is current, it waits for the asset queue and then
     * swaps in the main menu. Otherwise it takes the ActionCode the screen returns and sends its
     * code to exactly one handler.
     */
    public void update(float deltaTime)
    {
        if(this.currentScreen != null && this.currentScreen instanceof BarMenu)
        {
            if(this.resources.assets.isFinished())
            {
                // openMenu replaces currentScreen, so the update on the next line runs on the new
                // MainMenu in the same frame and the action it returns is not used. After the swap
                // the BarMenu branch no longer matches, so openMenu runs once.
                this.openMenu();
            }
            this.currentScreen.update(deltaTime);
        }
        else if(this.currentScreen != null)
        {
            ActionCode action = this.currentScreen.update(deltaTime);
            // A null action, or code -1, means there is nothing to do this frame.
            Integer actionId = action != null ? action.code : null;
            if(actionId == null || actionId.equals(-1))
            {
                return;
            }
            // Each of these codes is a target that showScreen resolves; for example, 501 to 530
            // open a PuzzleInfoScreen for that code.
            if(actionId.equals(12) ||
                actionId.equals(11) ||
                actionId.equals(24) ||
                actionId.equals(6) ||
                actionId.equals(10) ||
                actionId.equals(69) ||
                actionId.equals(22) ||
                actionId.equals(25) ||
                actionId.equals(PuzzleCodes.ORIGINAL_SCREEN) ||
                actionId.equals(-9) ||
                actionId.equals(37) ||
                actionId.equals(38) ||
                actionId.equals(2) ||
                actionId.equals(40) ||
                actionId.equals(42) ||
                actionId.equals(68) ||
                (actionId > 500 && actionId <= 530))
            {
                this.showScreen(actionId);
            }
            else if(actionId.equals(-4))
            {
                // -4 opens the pause menu, target 7, over the current screen.
                this.showScreen(7);
            }
            else if(actionId.equals(23))
            {
                this.goBack();
            }
            else if(actionId.equals(8))
            {
                this.navigateBack();
            }
            else if(actionId.equals(-3) || actionId.equals(-2))
            {
                if(actionId.equals(-3))
                {
                    //keep the running puzzle's state
                    this.savePuzzle();
                }
                // When the pause menu is current, its BaseScene parent gets onPrepare before
                // resetToMenu disposes both of them.
                Screen parentScreen = this.currentScreen;
                if(parentScreen != null && parentScreen instanceof PauseMenu)
                {
                    if(this.currentScreen.getParent() != null && this.currentScreen.getParent() instanceof BaseScene)
                    {
                        BaseScene scene = (BaseScene) this.currentScreen.getParent();
                        scene.onPrepare();
                    }
                }
                // Only -3 can show an interstitial, and only when the stats timer and duration
                // both pass their configured limits; the timer then restarts at 0. -2 never shows
                // one.
                if(actionId.equals(-3) && this.gameState.timer > GameSettings.getLowThreshold() &&
                    this.gameState.duration > GameSettings.getStepSize())
                {
                    GameManager.showInterstitial();
                    this.gameState.timer = 0;
                }
                // resetToMenu disposes the current screen and its parent and builds a fresh
                // MainMenu, so a rate screen shown next is pushed over that menu.
                this.resetToMenu();
                if(!GameSettings.isRatePromptEnabled())
                {
                    return;
                }
                // The rate prompt needs dirty stats, a prompt not yet marked visible, and elapsed
                // above the mid threshold while unlocked or above the high threshold once locked.
                // Showing it sets locked and clears dirty, and showScreen(42) resets elapsed to 0,
                // so the next prompt must wait for the higher threshold. Example: unlocked,
                // elapsed passes mid, the prompt shows, and locked becomes true.
                if(this.gameState.dirty && !this.gameState.visible &&
                    ((this.gameState.elapsed > GameSettings.getMidThreshold() && !this.gameState.locked) ||
                        (this.gameState.elapsed > GameSettings.getHighThreshold() && this.gameState.locked)))
                {
                    if(GameManager.analytics != null)
                    {
                        GameManager.analytics.logEvent("PopUpRate");
                    }
                    this.gameState.locked = true;
                    this.gameState.dirty = false;
                    this.showScreen(42);
                }
            }
            else if(actionId.equals(-5))
            {
                // The progress store is saved before dispose releases the resources and before the app
                // exits.
                if(this.progressStore != null)
                {
                    this.progressStore.save();
                }
                this.dispose();
                Gdx.app.exit();
            }
            else if(actionId.equals(66))
            {
                // 66 pushes the MemorySkinPanel overlay through pushOverlay.
                this.pushOverlay(actionId);
            }
            else if(actionId.equals(201) || actionId.equals(202) || actionId.equals(204)) //puzzle events
            {
                // 201, 202 and 204 reload the carousel page under the current screen and then pop
                // back to it.
                this.handlePuzzleEvent(actionId);
            }
            else if(actionId.equals(301) || actionId.equals(302) || actionId.equals(303) || actionId.equals(304))
            {
                // 301 to 304 are passed as they are to selectDifficulty.
                this.setLayoutIndex(actionId);
            }
            else if(actionId.equals(26) || actionId.equals(27) || actionId.equals(28) ||
                actionId.equals(29) || actionId.equals(50) || actionId.equals(51) || actionId.equals(52) ||
                actionId.equals(53))
            {
                // Language codes are passed unchanged to GameResources.setLanguage.
                this.setLanguage(actionId);
            }
            else if(actionId == -8)
            {
                //close the current screen
                Screen parentScreen = null;
                // -8 pops the current screen. Shop, bonus and tutorial screens, or a screen whose
                // parent is the shop, leave parentScreen null, which skips both the interstitial
                // and the rate prompt. Any other screen can trigger either one after it closes.
                if(!(this.currentScreen instanceof ShopScreen) && !(this.currentScreen.getParent() instanceof ShopScreen)
                    && !(this.currentScreen instanceof BonusPanel) && !(this.currentScreen instanceof BonusPanel)
                    && !(this.currentScreen instanceof BlocksTutorialScreen) && !(this.currentScreen instanceof SlidingTutorialScreen))
                {
                    parentScreen = currentScreen;
                }
                if(parentScreen != null && this.gameState.timer > GameSettings.getLowThreshold() &&
                    this.gameState.duration > GameSettings.getStepSize())
                {
                    GameManager.showInterstitial();
                    this.gameState.timer = 0;
                }
                // popScreen pauses and disposes the current screen and shows its parent, so a rate
                // screen pushed below gets that parent as its own parent.
                this.popScreen();
                if(parentScreen != null && actionId.equals(-8))
                {
                    if(this.gameState.dirty && !this.gameState.visible &&
                        ((this.gameState.elapsed > GameSettings.getMidThreshold() && !this.gameState.locked) ||
                            (this.gameState.elapsed > GameSettings.getHighThreshold() && this.gameState.locked)))
                    {
                        if(GameManager.analytics != null)
                        {
                            GameManager.analytics.logEvent("PopUpRate");
                        }
                        this.gameState.locked = true;
                        this.gameState.dirty = false;
                        this.showScreen(42);
                    }
                }
            }
            else if(actionId.intValue() == 30 || actionId.intValue() == 31)
            {
                // 30 and 31 page the gallery selector; any other current screen ignores them.
                this.setSelectedPuzzle(actionId);
            }
            else if(actionId.intValue() == -2)
            {
                this.showScreen(12);
            }
            else if(actionId.intValue() == 32)
            {
                // The game-service codes 32, 39, 33, 35 and 34 each need services; without it the
                // code is dropped and nothing happens.
                if(GameManager.services != null)
                {
                    GameManager.services.signIn();
                }
            }
            else if(actionId.intValue() == 39)
            {
                if(GameManager.services != null)
                {
                    GameManager.services.signInSilently();
                }
            }
            else if(actionId.intValue() == 33)
            {
                if(GameManager.services != null)
                {
                    GameManager.services.showLeaderboard("YOUR_LEADERBOARD_ID");
                }
            }
            else if(actionId.intValue() == 35)
            {
                if(GameManager.services != null)
                {
                    GameManager.services.submitScore("YOUR_LEADERBOARD_ID", 9999L);
                }
            }
            else if(actionId.intValue() == 34)
            {
                if(GameManager.services != null)
                {
                    GameManager.services.showAchievements();
                }
            }
            else if(actionId.intValue() == 36)
            {
                if(GameManager.services != null)
                {
                    if(GameManager.analytics != null)
                    {
                        GameManager.analytics.logEvent("RateAppStore");
                    }
                    // Setting visible before rateApp means the rate-prompt conditions, which
                    // require !visible, cannot pass again.
                    if(this.gameState != null)
                    {
                        this.gameState.visible = true;
                    }
                    GameManager.services.rateApp();
                }
            }
            else if(actionId.intValue() == 41)
            {
                if(GameManager.services != null)
                {
                    if(GameManager.analytics != null)
                    {
                        GameManager.analytics.logEvent("PrivacyLink");
                    }
                    GameManager.services.openPrivacyPolicy();
                }
            }
            else if(actionId.intValue() == 43)
            {
                if(GameManager.services != null)
                {
                    if(GameManager.analytics != null)
                    {
                        GameManager.analytics.logEvent("SuggestionEmail");
                    }
                    GameManager.services.sendFeedbackEmail("support@studio.example", "Sliding Puzzle Suggestion");
                }
            }
            else if(actionId.intValue() == 44)
            {
                if(GameManager.services != null)
                {
                    if(GameManager.analytics != null)
                    {
                        GameManager.analytics.logEvent("MoreGames");
                    }
                    GameManager.services.openDeveloperPage("Example+Studio");
                }
            }
            else if(actionId.intValue() == 49)
            {
                // 49 starts the no-ads purchase and 54 restores purchases; both need billing,
                // which show fetches from the platform.
                if(GameManager.billing != null)
                {
                    if(GameManager.analytics != null)
                    {
                        GameManager.analytics.logEvent("NoAdsButtons");
                    }
                    GameManager.billing.purchase(BillingProducts.NO_ADS);
                }
            }
            else if(actionId.intValue() == 54)
            {
                if(GameManager.billing != null)
                {
                    if(GameManager.analytics != null)
                    {
                        GameManager.analytics.logEvent("GoogleBillingRestoreItems");
                    }
                    GameManager.billing.restorePurchases();
                }
            }
            else if(actionId.intValue() == 57)
            {
                // 57 presents a reward dialog only when the current screen sits on a BaseScene,
                // and the cast requires that screen to be a GamePanel. Without a platform, or with
                // dialogs disabled, presentDialog calls onFinished at once.
                if(this.currentScreen != null && this.currentScreen.getParent() != null && this.currentScreen.getParent() instanceof BaseScene)
                {
                    GamePanel currentScreen = (GamePanel) this.currentScreen;
                    GameManager.presentDialog(new RewardDialog(currentScreen, this.gameState));
                }
            }
            else if(actionId.intValue() == 56) //open shopping screen
            {
                // 56 pushes the shop over the current screen, which stays its parent; closing the
                // shop with -8 shows no interstitial.
                this.setCurrentScreen(new ShopScreen(this, "shoppingScreen.tmx", this.currentScreen, 401));
            }
            else if(actionId.equals(440)) //open tutorial
            {
                this.openTutorial();
            }
            else if(actionId > 0)
            {
                // Any other positive code reaches switchPuzzle, which disposes the current screen;
                // only code 1 builds a replacement.
                this.switchPuzzle(actionId);
            }
        }
    }

    public Screen getCurrentScreen()
    {
        return this.currentScreen;
    }

    public TextureAtlas getMenuAtlas()
    {
        // Returns null until initGame has created menuLevel.
        return this.menuLevel != null ? this.menuLevel.getPack() : null;
    }

    public void initGame()
    {
        // Order matters: gameState comes from the new progress store, and refreshSettings reads
        // gameState.paused.
        this.batch = new Canvas();
        this.menuLevel = new MenuLevel(this);
        // Textures.DEFAULT is set right after menuLevel exists, because getMenuAtlas returns null
        // before that.
        app.game.Textures.DEFAULT = this.getMenuAtlas();
        this.font = new BitmapFont();
        this.font.setColor(Colors.BACKGROUND);

        this.progressStore = new ProgressStore();
        this.gameState = this.progressStore.getStats();
        this.refreshSettings();
        //initialize properties for current app session
        GameSettings.ensureInstance();
        //start initial screen
        this.currentScreen = new BarMenu(this, "loading.tmx");
    }

    /**
     * This and resetToMenu set menuScreen, whose no-ads button setAdsEnabled updates.
     */
    public void openMenu()
    {
        if(this.currentScreen != null)
        {
            this.currentScreen.dispose();
        }
        this.menuScreen = new MainMenu(this, "menu.tmx");
        this.adCounter = 0;
        this.currentScreen = this.menuScreen;
    }

    /**
     * Finds the level for the next puzzle screen. It takes a carousel's current page, a BaseScene
     * itself, or the BaseScene parent of a BaseContainer, and a PuzzleInfoScreen's own level
     * overrides that parent's. level stays null when none of these applies.
     */
    public void switchPuzzle(int code)
    {
        Level level = null;
        if(this.currentScreen != null)
        {
            BaseContainer currentScreen = null;
            Screen parent;
            if(this.currentScreen instanceof WidgetCarousel)
            {
                currentScreen = ((WidgetCarousel) this.currentScreen).getCurrent();
                level = currentScreen.getMapLayer();
            }
            else if(this.currentScreen instanceof BaseScene)
            {
                level = ((BaseScene) this.currentScreen).getMapLayer();
            }
            else if(this.currentScreen instanceof BaseContainer)
            {
                parent = ((BaseContainer) this.currentScreen).getParent();
                if(parent != null && parent instanceof BaseScene)
                {
                    level = ((BaseScene) parent).getMapLayer();
                }
                // Checked after the parent, so a PuzzleInfoScreen's own map layer replaces the one
                // taken from its parent.
                if(this.currentScreen instanceof PuzzleInfoScreen)
                {
                    currentScreen = (PuzzleInfoScreen) this.currentScreen;
                    level = currentScreen.getMapLayer();
                }
            }
            // The current screen is disposed for every code. Only code 1 builds a replacement.
            this.currentScreen.dispose();
        }
        if(code == 1)
        {
            this.currentScreen = Results.createPuzzleScreen(this, level);
        }
    }

    /**
     * Disposes the current screen and its direct parent, but no further ancestors, then pauses
     * resources and installs a new MainMenu. Unlike openMenu, it leaves adCounter unchanged.
     */
    public void resetToMenu()
    {
        if(this.currentScreen != null)
        {
            Screen parentScreen = this.currentScreen.getParent();
            if(parentScreen != null)
            {
                parentScreen.dispose();
            }
            this.currentScreen.dispose();
        }
        // resources.onPause runs even when there was no current screen.
        this.resources.onPause();
        this.menuScreen = new MainMenu(this, "menu.tmx");
        this.currentScreen = this.menuScreen;
    }

    /**
     * Only code 66 is handled, and it pushes MemorySkinPanel with the current screen as parent;
     * other codes leave currentScreen as it is.
     */
    public void pushOverlay(int overlayAction)
    {
        Screen parentScreen = this.currentScreen;
        if(overlayAction == 66)
        {
            this.currentScreen = new MemorySkinPanel(this, parentScreen);
        }
    }

    /**
     * Pauses and then disposes the current screen; if it had a parent, that parent becomes current
     * and its show is called. With no parent, currentScreen still refers to the disposed screen.
     */
    public void popScreen()
    {
        Screen parentScreen = null;
        if(this.currentScreen != null)
        {
            parentScreen = this.currentScreen.getParent();
            this.currentScreen.pause();
            this.currentScreen.dispose();
        }
        if(parentScreen != null)
        {
            this.currentScreen = parentScreen;
            //resume current scene on view finish
            parentScreen.show();
        }
    }

    /**
     * Pushes the screen for a target code with the current screen as parent. Target -9 opens the
     * gallery selector with no parent, while 12 opens it with one. Target 11 hands off to
     * startPuzzle, and an unknown target changes nothing.
     */
    public void showScreen(int screenTarget)
    {
        Screen parentScreen = this.currentScreen;
        Screen pushedScreen = null;
        if(screenTarget == -9)
        {
            parentScreen = null;
        }
        if(screenTarget == 12 || screenTarget == -9)
        {
            pushedScreen = new GallerySelectorScreen(this, "puzzleSelectorScreen.tmx", parentScreen);
        }
        else if(screenTarget >= 500 && screenTarget <= 530)
        {
            // The target code itself, from 500 to 530, is passed into PuzzleInfoScreen.
            pushedScreen = new PuzzleInfoScreen(this, screenTarget, "puzzleInfoScreen.tmx", parentScreen);
            this.currentScreen = pushedScreen;
            return;
        }
        else if(screenTarget == 7)
        {
            pushedScreen = new PauseMenu(this, "pauseScreen.tmx", parentScreen);
        }
        else if(screenTarget == 6)
        {
            pushedScreen = new PuzzleGameOverPanel(this, screenTarget, parentScreen);
            this.currentScreen = pushedScreen;
            return;
        }
        else if(screenTarget == 10)
        {
            pushedScreen = new PuzzlePanel(this, "puzzleCompleted.tmx", parentScreen);
        }
        else if(screenTarget == 69)
        {
            pushedScreen = new BlockPuzzlePanel(this, "puzzleBlockCompleted.tmx", parentScreen);
        }
        else if(screenTarget == 22)
        {
            pushedScreen = new SimonMenu(this, screenTarget, parentScreen);
            this.currentScreen = pushedScreen;
            return;
        }
        else if(screenTarget == 25)
        {
            pushedScreen = new OptionsMenu(this, "puzzleMenuOptions.tmx", parentScreen);
        }
        else if(screenTarget == PuzzleCodes.ORIGINAL_SCREEN)
        {
            pushedScreen = new PuzzleOriginalScreen(this, "puzzleOriginalScreen.tmx", parentScreen);
        }
        else if(screenTarget == 37)
        {
            pushedScreen = new StatisticsScreen(this, screenTarget, parentScreen);
            this.currentScreen = pushedScreen;
            return;
        }
        else if(screenTarget == 38)
        {
            pushedScreen = new StatsScreen(this, "puzzleStatisticsScreen.tmx", parentScreen);
        }
        else if(screenTarget == 11)
        {
            //initialize puzzle
            this.startPuzzle();
            return;
        }
        else if(screenTarget == 2)
        {
            pushedScreen = new ConfirmPanel(this, screenTarget, parentScreen);
            this.currentScreen = pushedScreen;
            return;
        }
        else if(screenTarget == 40)
        {
            pushedScreen = new PrivacyMenu(this, screenTarget, parentScreen);
            this.currentScreen = pushedScreen;
            return;
        }
        else if(screenTarget == 42)
        {
            // Opening the rate screen resets elapsed, so the next prompt has to wait for elapsed
            // to climb past a threshold again.
            this.gameState.elapsed = 0f;
            pushedScreen = new RateInfoScreen(this, "puzzleInfoRate.tmx", parentScreen);
        }
        else if(screenTarget == 68)
        {
            //sliding puzzle selector menu
            pushedScreen = new SlidingMenu(this, "menu_sliding.tmx", parentScreen);
        }
        else
        {
            return;
        }

        this.currentScreen = pushedScreen;
    }

    public void setSelectedPuzzle(int action)
    {
        if(this.currentScreen != null && this.currentScreen instanceof GallerySelectorScreen)
        {
            GallerySelectorScreen currentScreen = (GallerySelectorScreen) this.currentScreen;
            currentScreen.changePage(action);
        }
    }

    /**
     * Clears the saved puzzle state only if startPuzzle or savePuzzle has already created the
     * store.
     */
    public void resetSelector()
    {
        if(this.savedPuzzleStore != null)
        {
            this.savedPuzzleStore.clear();
        }
    }

    /**
     * Works like goBack, but it accepts any parent and calls show instead of onStart; update sends
     * code 8 here.
     */
    public void navigateBack()
    {
        // getParent already returns a Screen, so the instanceof test only rules out null.
        Screen parentScreen = this.currentScreen == null || this.currentScreen.getParent() == null ? null : this
            .currentScreen.getParent() instanceof Screen ? this.currentScreen.getParent() : null;

        if(this.currentScreen != null && this.currentScreen.getParent() instanceof Screen)
        {
            this.currentScreen.getParent().show();
        }

        if(this.currentScreen != null)
        {
            this.currentScreen.dispose();
        }

        if(parentScreen != null)
        {
            this.currentScreen = parentScreen;
        }
    }

    /**
     * Changes the language in resources, then calls refresh on the options menu if that menu is
     * the current screen.
     */
    public void setLanguage(int action)
    {
        this.resources.setLanguage(action);
        //take current screen
        Screen currentScreen = this.currentScreen;
        if(currentScreen instanceof OptionsMenu)
        {
            OptionsMenu menuOptions = (OptionsMenu) currentScreen;
            menuOptions.refresh();
        }
    }

    /**
     * Saves only when the current screen's parent is a PuzzleGameScreen, for example a pause menu
     * pushed over the puzzle. The captured state is set and written to storage right away.
     */
    public void savePuzzle()
    {
        if(this.savedPuzzleStore == null)
        {
            this.savedPuzzleStore = new SavedPuzzleStore();
        }
        if(this.savedPuzzleStore != null)
        {
            if(this.currentScreen != null && this.currentScreen.getParent() != null &&
                this.currentScreen.getParent() instanceof PuzzleGameScreen)
            {
                PuzzleGameScreen gameScreen = (PuzzleGameScreen) this.currentScreen.getParent();
                this.savedPuzzleStore.setState(gameScreen.saveState());
                this.savedPuzzleStore.save();
            }
        }
    }

    /**
     * Reloads the carousel's current page with the event code when the current screen's parent is
     * a WidgetCarousel, then pops the current screen so its parent becomes current. Needs a
     * non-null currentScreen.
     */
    public void handlePuzzleEvent(int action)
    {
        Screen parentScreen = this.currentScreen.getParent();
        if(parentScreen instanceof WidgetCarousel)
        {
            WidgetCarousel currentScreen = (WidgetCarousel) parentScreen;
            BaseContainer puzzlePage = currentScreen.getCurrent();
            puzzlePage.reloadScene(action);
        }
        this.popScreen();
    }
}
