package app.bonus;

import com.badlogic.gdx.utils.Array;
import effects.AppearEffect;
import effects.LoopEffect;
import effects.PulseEffect;
import effects.TransitionEffect;

import game.scene.BaseScene;
import game.scene.GameConstants;
import game.scene.GameManager;
import game.scene.Screen;
import game.scene.SceneView;

import input.ActionCode;
import input.InputHandler;

import com.badlogic.gdx.Gdx;

import geom.Vector3;

import graphics.OrthographicCamera;

import shop.Products;

import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.OffsetButton;
import app.ui.PressButton;
import app.ui.TextLabel;

import util.Metrics;
import util.Results;
import com.badlogic.gdx.graphics.Color;
import gfx.BitmapFont;
import gfx.SpriteBatch;

/**
 * Panel que se muestra al terminar una compra o un anuncio con recompensa
 * y suma al jugador las monedas de bonificacion.
 */
public class BonusPanel extends MapContainer {
    // Estados del panel
    public enum BonusState {
        NOTHING, INIT_PANEL, WAIT_lOAD_PANEL, SHOW_ELEMENTS, WAIT_ELEMENTS, READ_INPUT_PLAYER,
        ADD_COIN_ANIMATION, ADD_REWARDED_COIN_ANIMATION, CLOSE_PANEL, WAIT_CLOSE_PANEL,
        OPEN_SHOP, REWARD_SUCCESS
    }

    private BitmapFont font = null;
    private int pendingCode = -1;

    private BonusState state = BonusState.NOTHING;
    // Bloque de constantes con identificadores de los componentes del panel.
    private static final int CLOSE_PANEL = -2; // Boton para cerrar el panel.
    private static final int HOME = -3; // Boton para volver al menu principal.
    private static final int BACKGROUND = GameConstants.SHARED_PANEL_ID; // Fondo del panel.
    private static final int CARTEL = 57;
    private static final int NEXT = 45; // Boton siguiente.
    private static final int BONUS_COINS = 58;
    private static final int COIN_HUD = 111;
    private static final int COIN = 60; // Imagen de las monedas de bonificacion.
    private static final int BONUS_VALUE = 61; // Cantidad de monedas de bonificacion.
    private static final int LABEL_BONUS = 59; // Titulo del panel.
    private static final int COINS_TEXT = SceneView.COINS_ID; // informacion con la cantidad de monedas del usuario

    private int tickCount = 0;
    private String mode;

    private int bonusAmount = 0;

    private ActionCode pendingAction = Results.of(-1);

    private Vector3 touchPoint = new Vector3();
    private float elapsed = 0f;
    private float stepInterval = 0.025f;

    /**
     * Constructor del panel.
     */
    public BonusPanel(GameManager game, String relativePath, Screen loader, String mode) {
        super(game, relativePath, loader );
        host = game;
        screenGroup = host.getMenuAtlas();
        stage = new OrthographicCamera(Metrics.width, Metrics.height);
        stage.position.set(Metrics.width / 2L, Metrics.height / 2L, 0f);
        batch = new SpriteBatch();
        font = new BitmapFont();
        font.setColor(Color.WHITE);
        this.mode = mode;
        // onLayout needs mode already stored, because it picks the bonus amount and the panel
        // title from it.
        onLayout();
        hideHud();
        init();
        inputHandler = new InputHandler(true);
        Gdx.input.setInputProcessor(inputHandler);
        if(GameManager.analytics != null){
            // Mode "25" marks the rewarded ad flow. Every other mode, including null, is logged as
            // a shop purchase.
            if(mode != null && mode.equals(String.valueOf(25))) {
                GameManager.analytics.logEvent("RewardedADsFinished");
            }else {
                GameManager.analytics.logEvent("InAppShoppingFinished");
            }
        }
    }

    /**
     * @param visibility permite hacer visible o invisible todos los elementos del panel
     */
    private void setElementsVisible(boolean visibility) {
        setChildVisible(BONUS_COINS, visibility);
        setChildVisible(NEXT, visibility);
        setChildVisible(CARTEL, visibility);
        setChildVisible(COIN_HUD, visibility);
        setChildVisible(HOME, visibility);
        setChildVisible(LABEL_BONUS, visibility);
        setChildVisible(COIN, visibility);
        setChildVisible(BONUS_VALUE, visibility);
        setChildVisible(COINS_TEXT, visibility);
        if (visibility) {
            startChildEffect(CARTEL, 6);
            startChildEffect(CARTEL, 7);
        } else {
            stopChildEffect(CARTEL, LoopEffect.class);
            stopChildEffect(CARTEL, PulseEffect.class);
        }
    }

    @Override
    public void onLayout() {
        if (getParent() instanceof BaseScene) {
            ((BaseScene) getParent()).getInfo();
        }
        // si el modo no coincide se conserva la cantidad actual
        // Mode "25" is the rewarded ad reward and the other keys are shop products. An unmatched
        // or null mode keeps the current amount, which is 0 on the first layout.
        if (mode != null && mode.equals(Products.COINS_250)) {
            bonusAmount = 250;
        } else if (mode != null && mode.equals(Products.COINS_750)) {
            bonusAmount = 750;
        } else if (mode != null && mode.equals(Products.COINS_1350)) {
            bonusAmount = 1350;
        } else if (mode != null && mode.equals(Products.COINS_2900)) {
            bonusAmount = 2900;
        } else if (mode != null && mode.equals(Products.COINS_6300)) {
            bonusAmount = 6300;
        } else if (mode != null && mode.equals(Products.COINS_17000)) {
            bonusAmount = 17000;
        } else if (mode != null && mode.equals(Products.COINS_36000)) {
            bonusAmount = 36000;
        } else if (mode != null && mode.equals(Products.COINS_80000)) {
            bonusAmount = 80000;
        }else if (mode != null && mode.equals(String.valueOf(25))){
            bonusAmount = 25;
        }
        // Spreads the count-up over about two seconds whatever the amount. 250 coins give 2.0 /
        // 250 = 0.008 s per coin. An amount of 0 gives a float Infinity, which is harmless because
        // tickCoins finishes at once.
        stepInterval = 2.0f / (float) bonusAmount;
        Array<maps.MapObject> elements = mapRenderer.getObjects("opciones").getByType(maps.MapObject.class);
        // Only map objects whose class matches one of the names below become children; others are
        // skipped. Children are added, and later drawn, in map order.
        for (int i = 0; i < elements.size; i++) {
            maps.MapObject mapObject;
            BaseView entity;
            mapObject = elements.get(i);
            String type = mapObject.getName();
            if (type.equalsIgnoreCase("close")) {
                entity = new PressButton(this, new CellConfig(mapObject), host.resources, "close",
                        screenGroup, CLOSE_PANEL, Results.of(-8));
                children.add(entity);
            } else if (type.equalsIgnoreCase("scorePanel")) {
                entity = new PressButton(this, new CellConfig(mapObject), host.resources, "cartel_3",
                        screenGroup, BACKGROUND, Results.of(-1));
                children.add(entity);
            } else if (type.equalsIgnoreCase("backMenu")) {
                entity = new PressButton(this, new CellConfig(mapObject), host.resources, "home",
                        screenGroup, HOME, Results.of(-8));
                children.add(entity);
            } else if (type.equalsIgnoreCase("next")) {
                entity = new PressButton(this, new CellConfig(mapObject), host.resources, "next",
                        screenGroup, NEXT, Results.of(NEXT));
                children.add(entity);
            } else if (type.equalsIgnoreCase("panelTitle")) {
                if(mode != null && mode.equals(String.valueOf(25))) {
                    TextLabel textLabel = new TextLabel(this, new CellConfig(mapObject, 70), host.resources,
                            LABEL_BONUS, Results.of(-1), texts.get("game.ads.bonus.complete"));
                    children.add(textLabel);
                }else{
                    TextLabel textLabel = new TextLabel(this, new CellConfig(mapObject, 70), host.resources,
                            LABEL_BONUS, Results.of(-1), texts.get("game.shopping.complete"));
                    children.add(textLabel);
                }
            } else if (type.equalsIgnoreCase("bonusCoinsImg")) {
                entity = new PressButton(this, new CellConfig(mapObject), host.resources, "coins",
                        screenGroup, COIN, Results.of(-1));
                children.add(entity);
            } else if (type.equalsIgnoreCase("bonusCoinsValue")) {
                // The label starts at the full amount; tickCoins rewrites it as coins are moved.
                TextLabel textLabel = new TextLabel(this, new CellConfig(mapObject, 70), host.resources,
                        BONUS_VALUE, Results.of(-1), null, String.valueOf(bonusAmount));
                children.add(textLabel);
            } else if (type.equalsIgnoreCase("coinsQty")) {
                OffsetButton textLabel = new OffsetButton(this, new CellConfig(mapObject, "verdana", 45), host.resources,
                        "coin_hud", screenGroup, COINS_TEXT, Results.of(-1), "", host.gameState.coins.toString(), false);
                children.add(textLabel);
            }
        }
        // Everything starts hidden. SHOW_ELEMENTS reveals it once the background has finished its
        // transition.
        setElementsVisible(false);
    }

    public boolean tickCoins() {
        boolean finished = false;
        // finished is decided before this frame's transfer, so true comes only on the call after
        // the count reaches zero. The count-up therefore always ends one frame late.
        if (bonusAmount <= 0) {
            finished = true;
        }
        elapsed += Gdx.graphics.getDeltaTime();
        if (bonusAmount > 0 && elapsed >= stepInterval) {
            // Moves one coin for every whole step in elapsed, plus one. With elapsed 0.0167 and a
            // step of 0.008, coins move at 0.0167, 0.0087 and 0.0007, so 3 coins, and the loop
            // stops at -0.0073.
            while (elapsed >= 0) {
                if (bonusAmount > 0) {
                    --bonusAmount;
                    setChildValue(BONUS_VALUE, String.valueOf(bonusAmount));
                    // Without a game state the shown bonus still drains, but no coins are
                    // credited.
                    if (host != null && host.gameState != null) {
                        host.gameState.addCoins(1);
                        setChildValue(COINS_TEXT, host.gameState.coins.toString());
                    }
                } else {
                    break;
                }
                elapsed -= stepInterval;
            }
            // The leftover fraction is dropped rather than carried to the next frame.
            elapsed = 0;
        }
        return finished;
    }

    /**
     * Lee la entrada del jugador y devuelve la accion resultante.
     *
     * @param delta Tiempo transcurrido desde el ultimo frame del juego.
     */
    public ActionCode computeInput(float delta) {
        ActionCode code = Results.of(-1);
        boolean tapped = inputHandler.isTapped();
        boolean touching = inputHandler.isTouching();
        boolean backPressed = inputHandler.isBackPressed();
        boolean scrolling = inputHandler.isDragging() && interactive;
        boolean released = inputHandler.isReleased();
        // Touch coordinates are only refreshed while a touch is active. Otherwise the last ones
        // stay in touchPoint and are reused below.
        if (tapped || touching || scrolling || released) {
            final int sx = Gdx.input.getX();
            final int sy = Gdx.input.getY();
            final collision.Ray touch = stage.getPickRay(sx, sy);
            // obtenemos las coordenadas del toque.
            touchPoint.x = Math.round(touch.origin.x);
            touchPoint.y = Math.round(touch.origin.y);
            touchPoint.z = Math.round(touch.origin.z);
        }
        // The back key yields backAction's code (-8), but a touch starting in the same frame overwrites
        // it with the hit result below.
        if (backPressed) {
            code = backAction();
            inputHandler.resetBack();
        }
        if (touching) {
            handleTouch(touchPoint.x, touchPoint.y);
        }
        if (!tapped && !released) {
            if (scrolling && scrollable) {
                applyOffsets();
            }
        } else {
            if (tapped || (released && !scrollable)) {
                code = findHitResult(touchPoint.x, touchPoint.y);
            }
            // sin accion valida y con el panel desplazable se delega en releaseAction
            if ((code == null || code.code.equals(0) || code.code.equals(-1)) && released && scrollable) {
                code = releaseAction();
            }
        }
        return code;
    }

    /**
     * Metodo de inicio de contexto
     */
    public void init() {
    }

    /**
     * Metodo updateState donde se crea el algoritmo del panel.
     *
     * @param delta Tiempo transcurrido desde el ultimo frame del juego.
     */
    public ActionCode updateState(float delta) {
        // One transition per call, so every state lasts at least one frame. Wait states return
        // early, without changing state, while their effect is still attached.
        ActionCode result = Results.of(-1);
        BonusState newState = null;
        if (state.equals(BonusState.NOTHING)) {
            newState = BonusState.INIT_PANEL;
        } else if (state.equals(BonusState.INIT_PANEL)) {
            startChildEffect(BACKGROUND, 4);
            startChildEffect(COINS_TEXT, 4);
            newState = BonusState.WAIT_lOAD_PANEL;
        } else if (state.equals(BonusState.WAIT_lOAD_PANEL)) {
            // Stays here until the background no longer carries a TransitionEffect.
            if (childHasEffect(BACKGROUND, TransitionEffect.class)) {
                return result;
            }
            newState = BonusState.SHOW_ELEMENTS;
        } else if (state.equals(BonusState.SHOW_ELEMENTS)) {
            setElementsVisible(true);
            startChildEffect(BONUS_COINS, 2);
            newState = BonusState.WAIT_ELEMENTS;
        } else if (state.equals(BonusState.WAIT_ELEMENTS)) {
            if (childHasEffect(BONUS_COINS, AppearEffect.class)) {
                return result;
            }
            newState = BonusState.READ_INPUT_PLAYER;
        } else if (state.equals(BonusState.READ_INPUT_PLAYER)) {
            pendingAction = computeInput(delta);
            // The coin counter opens the shop. CARTEL is handed to the caller at once without
            // leaving this state, and no action keeps waiting.
            if (pendingAction != null && pendingAction.code.equals(COINS_TEXT)) {
                newState = BonusState.OPEN_SHOP;
            } else if (pendingAction != null && pendingAction.code.equals(CARTEL)) {
                result = pendingAction;
            } else if (pendingAction == null || pendingAction.code.equals(-1)
                    || pendingAction.code.equals(0)) {
                // no cambiamos de estado por los momentos.
            } else {
                // Any other code first runs the coin count-up; that includes -8 from close, home
                // or a release, and NEXT from next. pendingAction is kept and only returned once
                // the panel has closed.
                newState = BonusState.ADD_COIN_ANIMATION;
            }
        } else if (state.equals(BonusState.ADD_COIN_ANIMATION)) {
            boolean completed = tickCoins();
            if (completed) {
                newState = BonusState.CLOSE_PANEL;
            } else {
                return result;
            }
        } else if (state.equals(BonusState.CLOSE_PANEL)) {
            // Same effect handling as setElementsVisible(false). The value and title labels hide
            // at once; the other children only get new depths.
            stopChildEffect(CARTEL, LoopEffect.class);
            stopChildEffect(CARTEL, PulseEffect.class);
            startChildEffect(COINS_TEXT, 5);
            startChildEffect(BACKGROUND, 5);
            startChildEffect(HOME, 3);
            startChildEffect(NEXT, 3);
            startChildEffect(CARTEL, 3);
            startChildEffect(COIN_HUD, 3);
            startChildEffect(BONUS_COINS, 3);
            startChildEffect(COIN, 3);
            setChildVisible(BONUS_VALUE, false);
            setChildVisible(LABEL_BONUS, false);
            newState = BonusState.WAIT_CLOSE_PANEL;
        } else if (state.equals(BonusState.WAIT_CLOSE_PANEL)) {
            if (childHasEffect(BACKGROUND, TransitionEffect.class)) {
                return result;
            } else {
                hideHud();
                // The state is not advanced here, so every later call keeps returning the stored
                // pendingAction.
                return pendingAction;
            }
        } else if (state.equals(BonusState.OPEN_SHOP)) {
            // The shop code is returned for a single frame, then input is read again.
            result = Results.of(56);
            newState = BonusState.READ_INPUT_PLAYER;
        }
        if (newState != null) {
            state = newState;
        }
        return result;
    }


    /**
     * Does nothing unless host, its gameState and its progressStore are all set.
     */
    public void hideHud() {
        if (host != null && host.gameState != null && host.progressStore != null) {
            host.progressStore.save();
        }
    }

    /**
     * Metodo render del panel.
     */
    @Override
    public void render() {
        stage.update();
        mapRenderer.refreshAndDraw(stage);
        batch.setProjectionMatrix(stage.combined);
        batch.begin();
        // Children draw in list order, so later ones cover earlier ones.
        if (children != null) {
            for (BaseView child : children) {
                child.render(batch);
            }
        }
        batch.end();
    }

    /**
     * Metodo dispose para liberar los recursos del panel.
     */
    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
        if (font != null) {
            font.dispose();
        }
        // Every child is released; children must be non-null here.
        for (BaseView child : children) {
            child.release();
        }
    }

    /**
     * Metodo de actualizacion simplificado
     *
     * @param delta Tiempo transcurrido desde el ultimo frame del juego.
     * @return la accion resultante del estado actual del panel.
     */
    @Override
    public ActionCode update(float delta) {
        return updateState(delta);
    }

    @Override
    public ActionCode backAction() {
        // Same code the close and home buttons carry, so the back key counts as closing.
        return Results.of(-8);
    }


}
