/*
 * Base for game screens built from a tiled map. The constructor sets defaults and calls init,
 * which loads shared resources, lets subclasses create layers and assets, builds the MenuScreen
 * view, reads the scene root from panelPosition objects and collects the NumberedTile actors.
 * render updates the camera, then draws the map and the HUD. A coin animation runs through
 * addSteps, which queues steps and spreads them over about two seconds, and advanceSteps, called
 * per frame, which moves one coin per interval into PlayerStats and refreshes the HUD counter.
 * link attaches a shared Board from PlayerStats.
 */
package game.scene;

import java.util.ArrayList;
import java.util.List;

import app.bonus.BonusPanel;

import input.InputController;

import com.badlogic.gdx.Gdx;

import game.level.Level;

import com.badlogic.gdx.math.Vector2;

import app.menu.MenuScreen;

import app.game.GameResources;

import graphics.OrthographicCamera;

import app.sprite.BaseAgent;

import app.sprite.NumberedTile;

import app.ui.BaseContainer;

import util.Metrics;

import util.Results;
import gfx.TextureAtlas;

public abstract class BaseScene implements Screen {

   protected Float zoom;

   public OrthographicCamera camera;

   public MenuScreen mapView;

   public TextureAtlas atlas;
   public res.Resources texts = null;

   protected GameManager game;

   public GameResources assets;

   /**
    * Borrowed from Results at construction and returned to it in dispose.
    */
   public Vector2 pool;

   public BaseContainer hud;

   public boolean paused;
   public TextureAtlas levelPack;
   protected tiles.LevelData map;
   public TextureAtlas menuAtlas;
   public boolean active;
   protected List<BaseAgent> entities;
   protected int pendingSteps;
   protected boolean reverse;
   protected boolean hasPending;
   protected int stepCount;
   protected int selectedIndex;
   protected boolean initialized;
   protected boolean ready;
   protected Vector2 sceneRoot;
   protected Board board;
   public assets.AssetManager assetManager;
   public InputController input;
   public Level level;
   public LevelState levelState;
   /**
    * Frame time gathered toward the next coin step; reset to 0 after each batch of steps.
    */
   private float accumulator;
   /**
    * Seconds per coin step: 0.025 until addSteps sets it to 2 / pendingSteps.
    */
   private float stepInterval;

   public BaseScene(GameManager manager, Level level, LevelState levelState) {
      this.pool = Results.newVector2();
      this.paused = false;
      this.levelPack = null;
      this.menuAtlas = null;
      this.active = true;
      this.pendingSteps = 0;
      this.reverse = false;
      this.hasPending = false;
      this.stepCount = 0;
      this.selectedIndex = -1;
      this.initialized = false;
      this.ready = false;
      this.board = null;
      this.assetManager = new assets.AssetManager();
      this.input = null;
      this.level = null;
      this.levelState = null;
      this.accumulator = 0;
      this.stepInterval = 0.025F;
      // Runs last so the defaults above exist first; init then replaces level, levelState,
      // assetManager and input.
      this.init(manager, level, levelState);
   }

   @Override
   public void show() {
      // Installs the controller created in init as the only input processor.
      Gdx.input.setInputProcessor(this.input);
      if (this.hud != null) {
         // coins is boxed, so it must be non-null; PlayerStats starts it at 1000.
         this.hud.setChildValue(SceneView.COINS_ID, game.gameState.coins.toString());
      }
   }

   public void onShoppingCompleted(String sceneId) {
      game.setCurrentScreen(new BonusPanel(game, "shoppingCompleted.tmx", this, sceneId));
   }

   @Override
   public void render() {
      camera.update();
      mapView.refreshAndDraw(camera);
      if (hud != null) {
         hud.draw();
      }
   }

   @Override
   public void dispose() {
      // Unloads the level pack before the map and mapView are released, then returns pool and
      // clears Results.
      pause();
      // map must have been set by createLayers or loadAssets, as init requires.
      map.dispose();
      mapView.dispose();
      Results.freeVector2(pool);
      Results.clear();
   }

   @Override
   public void pause() {
      if (level != null) {
         game.resources.unload(level.getPackPath());
      }
   }

   @Override
   public Screen getParent() {
      return null;
   }

   @Override
   public void resume() {
      // getParent is null here, so only a subclass that returns a parent forwards resume to it.
      if (getParent() != null) {
         getParent().resume();
      }
      camera.update();
      mapView.refreshNamed(camera, "background");
   }

   @Override
   public Level getMapLayer() {
      return level;
   }

   public void link() {
      initialized = true;
      if (game != null && game.gameState != null) {
         // Only a BlocksPuzzleScreen gets a board, the one PlayerStats keeps for every link call;
         // other scenes get null.
         board = game.gameState.getOrCreateSingleSlot(this);
      }
   }

   public PlayerStats getStats() {
      if (game != null) {
         return game.gameState;
      }
      return null;
   }

   @Override
   public OrthographicCamera getCamera() {
      return camera;
   }

   public LevelState getInfo() {
      return levelState;
   }

   public void init(GameManager manager, Level level, LevelState config) {
      game = manager;
      assets = manager.resources;
      texts = assets.strings;
      levelState = config;
      this.level = level;
      // level must be non-null here.
      levelPack = level.getPack();
      assetManager = assets.assets;
      atlas = manager.getMenuAtlas();
      // Loaded through assetManager, which was just replaced by assets.assets.
      menuAtlas = assetManager.get("data/menu.pack", TextureAtlas.class);
      camera = new OrthographicCamera(Metrics.width, Metrics.height);
      // These run before MenuScreen is built. Nothing in this class assigns map, so one of
      // them must.
      createLayers();
      loadAssets();
      mapView = new MenuScreen(camera, map, false, true, null);
      sceneRoot = Results.newVector2();
      ArrayList<maps.MapObject> panelPositions = mapView.collectMatches("objetos", "panelPosition");
      // With several panelPosition objects the last one wins, and with none sceneRoot keeps the
      // value Results gave it. y is flipped as |y - height|: y 100 and height 40 give 60.
      if (panelPositions != null) {
         for (int i = 0; i < panelPositions.size(); i++) {
            mapobjects.RectangleMapObject panel = (mapobjects.RectangleMapObject) panelPositions.get(i);
            sceneRoot.set(panel.getRectangle().x, Math.abs(panel.getRectangle().y - panel.getRectangle().height));
         }
      }
      // mapView and sceneRoot exist by now, but the camera is not yet centred and entities are
      // not yet collected.
      onInit();
      camera.position.set(Metrics.width / 2, Metrics.height / 2, 0f);
      zoom = 0f;
      entities = mapView.actorsOfType(NumberedTile.class);
      // Replaces the controller field; show installs it.
      input = new InputController(manager);
   }

   public void onInit() {
   }

   public void addSteps(int steps, boolean isReverse) {
      // Steps add to any still pending, but reverse is overwritten, so the latest call sets the
      // direction for all of them.
      pendingSteps += steps;
      if (pendingSteps > 0) {
         hasPending = true;
      }
      reverse = isReverse;
      // Spreads the pending steps over about two seconds: 40 pending gives 2 / 40 = 0.05 s per
      // step.
      stepInterval = 2 / (float) (pendingSteps);
   }

   public abstract void createLayers();
   public abstract void loadAssets();
   public abstract void onStart();
   @Override
   public abstract void handleInput(String key);
   public abstract void onPrepare();

   // Moves one pending coin step per interval into the player's stats; true once none are left.
   public boolean advanceSteps() {
      boolean finished = true;
      // Time accumulates on every call, even with nothing pending, so the first call after
      // addSteps may apply several steps at once.
      accumulator += Gdx.graphics.getDeltaTime();
      if (pendingSteps > 0 && accumulator >= stepInterval) {
         // One step per whole interval. With 0.1 accumulated and a 0.05 interval, two steps run
         // (at 0.1 and 0.05).
         while (accumulator >= stepInterval) {
            if (pendingSteps <= 0) {
               break;
            } else {
               pendingSteps -= 1;
               if (game != null && game.gameState != null) {
                  if (reverse) {
                     game.gameState.spendCoins(1);
                  } else {
                     game.gameState.addCoins(1);
                  }
                  // Needs hud set. The coins text is refreshed after each single step.
                  hud.setChildValue(SceneView.COINS_ID, game.gameState.coins.toString());
               }
               accumulator -= stepInterval;
            }
         }
         // The leftover fraction is dropped, so the next step waits a whole interval.
         accumulator = 0;
      }
      if (pendingSteps < 0) {
         pendingSteps = 0;
      }


      // finished never changes from true, so the result is true exactly when no steps remain.
      return pendingSteps > 0 ? false : finished;
   }
}
