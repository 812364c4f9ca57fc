/*
 * Runs the end-of-game results panel for the block puzzle. It shows the score, one to three stars
 * and a coin bonus, then moves the bonus into the player's coins before closing. The constructor
 * builds the widgets from the map's "opciones" objects through onLayout and installs its own input
 * handler. After that the host calls update each frame, and each call steps the PanelState machine
 * in nextState, which reads input through resolveInput and runs the tickCoinsToScore and
 * tickRewardCoins counters. Layout, both counters and startRewardAnimation share bonusCoins, and
 * pendingResult carries the chosen action until the close transition ends.
 */
package app.game.panel;

import com.badlogic.gdx.Gdx;
import java.util.Iterator;
import java.util.Random;

import com.badlogic.gdx.utils.Array;
import effects.PulseEffect;
import effects.LoopEffect;
import effects.TransitionEffect;
import effects.AppearEffect;
import input.ActionCode;
import app.input.InputHandler;
import collision.Ray;
import maps.MapObject;
import com.badlogic.gdx.utils.Align;
import graphics.OrthographicCamera;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.OffsetButton;
import app.ui.PressButton;
import app.ui.TextLabel;
import analytics.Analytics;
import game.scene.BaseScene;
import game.scene.Board;
import game.scene.GameConstants;
import game.scene.GameManager;
import game.scene.SceneView;
import game.scene.Screen;
import geom.Vector3;
import gfx.Canvas;
import util.Metrics;
import util.Results;

public class BlockPuzzlePanel extends MapContainer implements PuzzleCallback {
    /**
     * Starts at NOTHING, so the first nextState call only moves to INIT_PANEL.
     */
    private PanelState state = PanelState.NOTHING;
    private Random random = Results.newRandom();
    private gfx.BitmapFont font = null;
    private Board scoreModel;
    /**
     * Set by onLayout from the score, then counted down once per star object so that the first
     * starLevel stars are drawn lit.
     */
    private int starLevel = 0;
    /**
     * The coin bonus still to be paid. It grows during the rewarded count-up and shrinks while it
     * moves into the player's coins, and label 61 mirrors it.
     */
    private int bonusCoins = 0;
    /**
     * The action picked in READ_INPUT_PLAYER. It is kept through the coin and close animations and
     * returned once the close transition ends.
     */
    private ActionCode pendingResult = Results.of(-1);
    /**
     * Last unprojected touch in camera coordinates, reused on frames without a new touch.
     */
    private Vector3 touchPoint = new Vector3();
    private float coinTimer = 0.0f;
    /**
     * At 0.025 s per coin the bonus drains at about 40 coins per second.
     */
    private float coinInterval = 0.025f;
    private float rewardTimer = 0.0f;
    /**
     * Replaced by startRewardAnimation so that the whole count-up lasts about two seconds.
     */
    private float rewardInterval = 0.025f;
    /**
     * Coins still to add in the rewarded count-up.
     */
    private int rewardQty = 0;

    public enum PanelState {
        NOTHING,
        INIT_PANEL,
        WAIT_lOAD_PANEL,
        SHOW_ELEMENTS,
        WAIT_ELEMENTS,
        READ_INPUT_PLAYER,
        ADD_COIN_ANIMATION,
        ADD_REWARDED_COIN_ANIMATION,
        CLOSE_PANEL,
        WAIT_CLOSE_PANEL,
        OPEN_SHOP;
    }

    @Override
    public ActionCode fallbackAction() {
        // Returned when the back key is pressed; see resolveInput.
        return Results.of(-2);
    }

    /**
     * scoreModel must be set before onLayout runs, because onLayout reads its score for the stars,
     * the bonus and the score label. The camera is centred on the screen so that map and widget
     * coordinates match screen units.
     */
    public BlockPuzzlePanel(GameManager gameManager, String mapName, Screen screen) {
        super(gameManager, mapName, screen);
        this.host = gameManager;
        this.screenGroup = this.host.getMenuAtlas();
        this.scoreModel = this.host.gameState.getOrCreateSingleSlot((BaseScene) screen);
        this.stage = new OrthographicCamera(Metrics.width, Metrics.height);
        this.stage.position.set(Metrics.width / 2L, Metrics.height / 2L, 0.0f);
        this.batch = new Canvas();
        this.font = new gfx.BitmapFont();
        this.font.setAlignment(Align.center);
        onLayout();
        saveProgress();
        initPanels();
        this.inputHandler = new InputHandler(true);
        // Making the handler the global input processor routes all touches to this panel from here
        // on.
        Gdx.input.setInputProcessor(this.inputHandler);
        Analytics analytics = GameManager.analytics;
        if (analytics != null) {
            analytics.logEvent("BlockPuzzleFinalizado");
        }
    }

    /**
     * Shows or hides the result widgets together. When they are shown, child 57 (the rewarded-star
     * button) gets effects 6 and 7. When they are hidden, its loop and pulse effects are stopped.
     */
    private void setElementsVisible(boolean visible) {
        setChildVisible(58, visible);
        setChildVisible(45, visible);
        setChildVisible(57, visible);
        setChildVisible(111, visible);
        setChildVisible(-3, visible);
        setChildVisible(59, visible);
        setChildVisible(60, visible);
        setChildVisible(61, visible);
        setChildVisible(SceneView.COINS_ID, visible);
        if (visible) {
            startChildEffect(57, 6);
            startChildEffect(57, 7);
            return;
        }
        stopChildEffect(57, LoopEffect.class);
        stopChildEffect(57, PulseEffect.class);
    }

    @Override
    public void onLayout() {
        // Only objects in the "opciones" layer become widgets. Names are matched without regard to
        // case, and unknown names are ignored.
        Array<MapObject> options = this.mapRenderer.getObjects("opciones").getByType(MapObject.class);
        int score = this.scoreModel.getScore();
        // A score up to 5000 gives 1 star and 25 coins. 5001 to 10000 gives 2 stars and 75
        // coins. Above 10000 gives 3 stars and 150 coins.
        if (score <= 5000) {
            this.starLevel = 1;
            this.bonusCoins = 25;
        } else if (score <= 5000 || score > 10000) {
            this.starLevel = 3;
            this.bonusCoins = 150;
        } else {
            this.starLevel = 2;
            this.bonusCoins = 75;
        }
        for (int i = 0; i < options.size; i++) {
            MapObject option = options.get(i);
            String key = option.getName();
            if (key.equalsIgnoreCase("close")) {
                this.children.add(new PressButton(this, new CellConfig(option), this.host.resources, "home", this.screenGroup, -9, Results.of(-3)));
            } else if (key.equalsIgnoreCase("score")) {
                this.children.add(new PressButton(this, new CellConfig(option), this.host.resources, "trofeo_4", this.screenGroup, 38, Results.of(38)));
            } else if (key.equalsIgnoreCase("title")) {
                this.children.add(new TextLabel(this, new CellConfig(option, 80), this.host.resources, -1, Results.of(-1), Texts.get("game.level.over")));
            } else if (key.equalsIgnoreCase("scoreValue")) {
                this.children.add(new TextLabel(this, new CellConfig(option, 60), this.host.resources, -1, Results.of(-1), String.valueOf(this.scoreModel.getScore())));
            } else if (key.equalsIgnoreCase("scoreTitle")) {
                this.children.add(new TextLabel(this, new CellConfig(option, 60), this.host.resources, -1, Results.of(-1), Texts.get("game.score.title")));
            } else if (key.equalsIgnoreCase("scoreBonusReward")) {
                // The rewarded-star button (id 57) and its x2 badge (id 111) share one map cell,
                // and only the star emits an action (code 57).
                this.children.add(new PressButton(this, new CellConfig(option), this.host.resources, "rewarded_star", this.screenGroup, 57, Results.of(57)));
                this.children.add(new PressButton(this, new CellConfig(option), this.host.resources, "x2", this.screenGroup, 111, Results.of(-1)));
            } else if (key.equalsIgnoreCase("star")) {
                if (this.starLevel > 0) {
                    this.children.add(new PressButton(this, new CellConfig(option), this.host.resources, "star_on", this.screenGroup, 58, Results.of(-1)));
                } else {
                    this.children.add(new PressButton(this, new CellConfig(option), this.host.resources, "star_off", this.screenGroup, 58, Results.of(-1)));
                }
                // Because of this decrement, a starLevel of 2 with three star objects gives
                // star_on, star_on, star_off in map order.
                this.starLevel--;
            } else if (key.equalsIgnoreCase("bonusCoinsImg")) {
                this.children.add(new PressButton(this, new CellConfig(option), this.host.resources, "coins", this.screenGroup, 60, Results.of(-1)));
            } else if (key.equalsIgnoreCase("bonusCoinsValue")) {
                this.children.add(new TextLabel(this, new CellConfig(option, 70), this.host.resources, Integer.valueOf(61), Results.of(-1), null, String.valueOf(this.bonusCoins)));
            } else if (key.equalsIgnoreCase("coinsQty")) {
                // The coin counter uses SceneView.COINS_ID as both its id and its action code, and
                // nextState turns that code into OPEN_SHOP.
                this.children.add(new OffsetButton(this, new CellConfig(option, "verdana", 45), this.host.resources, "coin_hud", this.screenGroup, SceneView.COINS_ID, Results.of(SceneView.COINS_ID), "", this.host.gameState.coins.toString(), false));
            }
        }
        // Everything starts hidden; SHOW_ELEMENTS reveals the widgets after the panel's transition
        // ends.
        setElementsVisible(false);
    }

    // Counts the rewarded coins up into the bonus, one per interval
    public boolean tickRewardCoins() {
        this.rewardTimer += Gdx.graphics.getDeltaTime();
        if (this.rewardQty > 0 && this.rewardTimer >= this.rewardInterval) {
            // The loop catches up when a slow frame spans several intervals. For example, a 0.06 s
            // frame with a 0.025 s interval adds two coins.
            while (this.rewardTimer >= this.rewardInterval && this.rewardQty > 0) {
                this.bonusCoins++;
                this.rewardQty--;
                setChildValue(61, String.valueOf(this.bonusCoins));
                this.rewardTimer -= this.rewardInterval;
            }
            // Leftover time is dropped, so in that example the extra 0.01 s does not carry into
            // the next frame.
            this.rewardTimer = 0.0f;
        }
        // Returns true once every rewarded coin has been added, and at once when rewardQty is
        // zero.
        return this.rewardQty <= 0;
    }

    // Moves the bonus coins into the player's total, one per interval
    public boolean tickCoinsToScore() {
        // finished is taken before this frame's transfer. So true comes one frame after the bonus reaches
        // zero, and immediately if it starts at zero.
        boolean finished = this.bonusCoins <= 0;
        this.coinTimer += Gdx.graphics.getDeltaTime();
        // Each coin moved updates both the bonus label and the HUD total. When host or its
        // gameState is missing, the transfer is skipped but the bonus still counts down.
        if (this.bonusCoins > 0 && this.coinTimer >= this.coinInterval) {
            while (this.coinTimer >= this.coinInterval && this.bonusCoins > 0) {
                this.bonusCoins--;
                setChildValue(61, String.valueOf(this.bonusCoins));
                if (!(this.host == null || this.host.gameState == null)) {
                    this.host.gameState.addCoins(1);
                    setChildValue(SceneView.COINS_ID, this.host.gameState.coins.toString());
                }
                this.coinTimer -= this.coinInterval;
            }
            // As in tickRewardCoins, the remainder is discarded after each catch-up.
            this.coinTimer = 0.0f;
        }
        return finished;
    }

    /**
     * The touch point is unprojected only on a tap, a touch, a drag while interactive, or a release.
     * Other frames reuse the previous point.
     */
    public ActionCode resolveInput(float delta) {
        ActionCode result = Results.of(-1);
        boolean isTapped = this.inputHandler.isTapped();
        boolean isTouching = this.inputHandler.isTouching();
        boolean isBackPressed = this.inputHandler.isBackPressed();
        boolean isDragging = this.inputHandler.isDragging();
        boolean isReleased = this.inputHandler.isReleased();
        if (isTapped || isTouching || (isDragging && this.interactive) || isReleased) {
            int screenX = Gdx.input.getX();
            int screenY = Gdx.input.getY();
            Ray ray = this.stage.getPickRay(screenX, screenY);
            // The pick ray origin is rounded to whole units before hit-testing.
            this.touchPoint.x = Math.round(ray.origin.x);
            this.touchPoint.y = Math.round(ray.origin.y);
            this.touchPoint.z = Math.round(ray.origin.z);
        }
        // The back key yields -2 and consumes input, but a tap or release in the same frame overrides
        // that result.
        if (isBackPressed) {
            result = fallbackAction();
            this.inputHandler.resetBack();
        }
        if (isTouching) {
            handleTouch(this.touchPoint.x, this.touchPoint.y);
        }
        if (isTapped || isReleased) {
            // A release hit-tests only when the panel is not scrollable. On a scrollable
            // panel that gets no hit, findFallbackAction decides instead.
            if (isTapped || (isReleased && !this.scrollable)) {
                result = findHitResult(this.touchPoint.x, this.touchPoint.y);
            }
            // A null, 0 or -1 result counts as no hit here.
            if ((result == null || result.code.equals(0) || result.code.equals(-1)) && isReleased && this.scrollable) {
                result = findFallbackAction();
            }
        } else if (isDragging && this.interactive && this.scrollable) {
            // Dragging scrolls the panel only when it is both interactive and scrollable.
            applyOffsets();
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        // Copies the current coin total into the counter, and is skipped when host, gameState or
        // coins is null.
        if (!(this.host == null || this.host.gameState == null || this.host.gameState.coins == null)) {
            setChildValue(SceneView.COINS_ID, this.host.gameState.coins.toString());
        }
    }

    public void initPanels() {
    }

    @Override
    public void setBonusVisible(boolean visible) {
        // Touches only the rewarded-star button and its x2 badge and leaves the other result
        // widgets as they are.
        setChildVisible(57, visible);
        setChildVisible(111, visible);
    }

    /**
     * Advances at most one state per call and returns -1 while it works. A waiting state returns
     * early without changing state, so the same check repeats next frame until the effect ends.
     */
    public ActionCode nextState(float delta) {
        PanelState panelState;
        ActionCode result = Results.of(-1);
        if (this.state.equals(PanelState.NOTHING)) {
            panelState = PanelState.INIT_PANEL;
        } else if (this.state.equals(PanelState.INIT_PANEL)) {
            startChildEffect(GameConstants.SHARED_PANEL_ID, 4);
            panelState = PanelState.WAIT_lOAD_PANEL;
        } else if (this.state.equals(PanelState.WAIT_lOAD_PANEL)) {
            // Waits until the shared panel no longer has a TransitionEffect.
            if (childHasEffect(GameConstants.SHARED_PANEL_ID, TransitionEffect.class)) {
                return result;
            }
            panelState = PanelState.SHOW_ELEMENTS;
        } else if (this.state.equals(PanelState.SHOW_ELEMENTS)) {
            setElementsVisible(true);
            startChildEffect(58, 2);
            panelState = PanelState.WAIT_ELEMENTS;
        } else if (this.state.equals(PanelState.WAIT_ELEMENTS)) {
            // Waits until child 58, the stars, no longer reports an AppearEffect.
            if (childHasEffect(58, AppearEffect.class)) {
                return result;
            }
            panelState = PanelState.READ_INPUT_PLAYER;
        } else if (this.state.equals(PanelState.READ_INPUT_PLAYER)) {
            this.pendingResult = resolveInput(delta);
            // The coin counter opens the shop. Code 57 goes back to the caller while the panel
            // stays in this state, and -1, 0 or null keeps it waiting. Any other code, such as -3
            // from the close button or -2 from the back key, is stored and starts the coin
            // transfer.
            if (this.pendingResult != null && this.pendingResult.code.equals(SceneView.COINS_ID)) {
                panelState = PanelState.OPEN_SHOP;
            } else {
                if (this.pendingResult != null && this.pendingResult.code.equals(57)) {
                    return this.pendingResult;
                }
                if (this.pendingResult == null || this.pendingResult.code.equals(-1) || this.pendingResult.code.equals(0)) {
                    return result;
                }
                panelState = PanelState.ADD_COIN_ANIMATION;
            }
        } else if (this.state.equals(PanelState.ADD_COIN_ANIMATION)) {
            if (!tickCoinsToScore()) {
                return result;
            }
            // The bonus is in the player's coins now, so they are kept.
            this.host.saveState();
            panelState = PanelState.CLOSE_PANEL;
        } else if (this.state.equals(PanelState.ADD_REWARDED_COIN_ANIMATION)) {
            if (!tickRewardCoins()) {
                return result;
            }
            panelState = PanelState.READ_INPUT_PLAYER;
        } else if (this.state.equals(PanelState.CLOSE_PANEL)) {
            // Stops the rewarded star's looping effects, starts effect 3 on the result widgets and
            // effect 5 on the shared panel, and hides the bonus label and child 59 at once.
            stopChildEffect(57, LoopEffect.class);
            stopChildEffect(57, PulseEffect.class);
            startChildEffect(GameConstants.SHARED_PANEL_ID, 5);
            startChildEffect(-3, 3);
            startChildEffect(45, 3);
            startChildEffect(57, 3);
            startChildEffect(111, 3);
            startChildEffect(58, 3);
            startChildEffect(60, 3);
            setChildVisible(61, false);
            setChildVisible(59, false);
            panelState = PanelState.WAIT_CLOSE_PANEL;
        } else if (this.state.equals(PanelState.WAIT_CLOSE_PANEL)) {
            if (childHasEffect(GameConstants.SHARED_PANEL_ID, TransitionEffect.class)) {
                return result;
            }
            // The state stays WAIT_CLOSE_PANEL, so every later call returns the stored action
            // again.
            return this.pendingResult;
        } else if (!this.state.equals(PanelState.OPEN_SHOP)) {
            return result;
        } else {
            // Reports 56 for one frame, then goes back to reading input without touching the
            // bonus.
            result = Results.of(56);
            panelState = PanelState.READ_INPUT_PLAYER;
        }
        this.state = panelState;
        return result;
    }

    public void saveProgress() {
        // Saves only when host, its gameState and progressStore exist and the parent screen is a
        // BaseScene; otherwise it does nothing.
        if (!(this.host == null || this.host.gameState == null || this.parentScreen == null || !(this.parentScreen instanceof BaseScene) || this.host.progressStore == null)) {
            this.host.progressStore.save();
        }
    }

    @Override
    public void render() {
        if (getParent() != null) {
            getParent().resume();
        }
        this.stage.update();
        // The map is drawn first, then each child in list order with the camera's combined matrix,
        // so later children appear on top.
        this.mapRenderer.refreshAndDraw(this.stage);
        this.batch.setProjectionMatrix(this.stage.combined);
        this.batch.begin();
        if (this.children != null) {
            Iterator<BaseView> it = this.children.iterator();
            while (it.hasNext()) {
                it.next().draw(this.batch);
            }
        }
        this.batch.end();
    }

    @Override
    public void dispose() {
        // Returns the Random taken in the field initialiser, frees the batch and detaches each
        // child.
        Results.freeRandom(this.random);
        if (this.batch != null) {
            this.batch.dispose();
        }
        Iterator<BaseView> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onDetach();
        }
    }

    @Override
    public void startRewardAnimation() {
        // The count-up adds as many coins as the bonus already holds, which doubles it. With 75
        // coins the interval is 2/75 ≈ 0.027 s and the label reaches 150 after about two seconds.
        // With 0 coins the float division gives infinity, and tickRewardCoins finishes on its
        // first call.
        this.rewardQty = this.bonusCoins;
        this.rewardInterval = 2.0f / this.rewardQty;
        // Setting the state directly overrides whatever nextState was doing. When the count-up
        // ends, the machine returns to READ_INPUT_PLAYER.
        this.state = PanelState.ADD_REWARDED_COIN_ANIMATION;
    }

    @Override
    public ActionCode update(float delta) {
        // Each update is one nextState step, and its result is the panel's action for that frame.
        return nextState(delta);
    }
}
