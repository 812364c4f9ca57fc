/*
 * Runs the end-of-puzzle results panel: it records the finish in the player's stats and game
 * services, shows time, moves, trophy and bonus coins, and reports the player's choice to the
 * caller. The owner calls update each frame, which drives a PanelState machine: open transition,
 * elements appear, read input. From there it either passes a shop, statistics or star code upward,
 * or moves the bonus coins into the balance, saves and plays the close transition before returning
 * the button's code. render draws the map, falling confetti and the child widgets with one batch.
 * startRewardAnimation, reached through PuzzleCallback, doubles the bonus with a timed count-up.
 */
package app.game.panel;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import analytics.Analytics;
import effects.PulseEffect;
import effects.TransitionEffect;
import effects.LoopEffect;
import effects.AppearEffect;
import game.scene.BaseScene;
import game.scene.GameConstants;
import game.scene.GameManager;
import game.scene.PlayerStats;
import game.scene.SceneView;
import game.scene.Screen;
import input.ActionCode;
import input.InputHandler;
import puzzle.PuzzleGameScreen;
import puzzle.PuzzleHud;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.OffsetButton;
import app.ui.PressButton;
import util.Metrics;
import util.Results;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Color;
import gfx.BitmapFont;
import gfx.SpriteBatch;

public class PuzzlePanel extends MapContainer implements PuzzleCallback {
   /**
    * Seconds between confetti bursts. It is static, so every instance shares it.
    */
   private static float confettiInterval = 0.15F;
   /**
    * Falling confetti pieces. The list is created on the first burst, so render checks it for
    * null, and it shrinks as pieces finish.
    */
   private List<BaseView> confetti;
   private float confettiTimer = 0.0F;
   private Random random;
   private BitmapFont font;
   private String timeText;
   private String movementText;
   /**
    * Puzzle difficulty read from the map layer; it stays -1 until a PuzzleGameScreen sets it.
    */
   private int trophyId;
   /**
    * Sprite name for the reward button; difficulties outside 3 to 6 keep the default.
    */
   private String trophyName;
   /**
    * Coins shown in widget 61. The reward count-up raises it and the coin transfer drains it to
    * zero.
    */
   private int bonusCoins;
   private PanelState state;
   private geom.Vector3 touchPos;
   /**
    * Last input code read in READ_INPUT_PLAYER. It survives the coin transfer and close
    * transition, and it is what WAIT_CLOSE_PANEL finally returns.
    */
   private ActionCode lastResult;
   /**
    * coinTimer and coinInterval pace the transfer. rewardTimer and rewardStep pace the count-up,
    * and startRewardAnimation resets rewardStep.
    */
   private float coinTimer;
   private float coinInterval;
   private float rewardTimer;
   private float rewardStep;
   /**
    * Coins still to add in the count-up.
    */
   private int rewardRemaining;

   public PuzzlePanel(GameManager manager, String name, Screen screen) {
      super(manager, name, screen);
      this.random = Results.newRandom();
      this.font = null;
      this.timeText = "";
      this.movementText = "";
      this.trophyId = -1;
      this.trophyName = "trofeo_1";
      this.bonusCoins = 0;
      this.state = PuzzlePanel.PanelState.NOTHING;
      this.touchPos = new geom.Vector3();
      this.lastResult = Results.of(-1);
      this.coinTimer = 0.0F;
      this.coinInterval = 0.025F;
      this.rewardTimer = 0.0F;
      this.rewardStep = 0.025F;
      this.rewardRemaining = 0;
      this.host = manager;
      this.mapLayout = this.host.getMenuAtlas();
      // Only a PuzzleGameScreen supplies difficulty and HUD values. Any other screen leaves trophy
      // -1, the default sprite, a zero bonus and empty time and move texts.
      if (screen != null && screen instanceof PuzzleGameScreen) {
         BaseScene scene = (BaseScene)screen;
         // Difficulty picks trophy and bonus: 3 gives 25 coins, 4 gives 60, 5 gives 90 and 6 gives
         // 150. Other values keep trofeo_1 and 0.
         int level = this.trophyId = scene.getMapLayer().getDifficulty();
         if (level == 3) {
            this.trophyName = "trofeo_1";
            this.bonusCoins = 25;
         } else if (level == 4) {
            this.trophyName = "trofeo_2";
            this.bonusCoins = 60;
         } else if (level == 5) {
            this.trophyName = "trofeo_3";
            this.bonusCoins = 90;
         } else if (level == 6) {
            this.trophyName = "trofeo_4";
            this.bonusCoins = 150;
         }

         this.movementText = String.valueOf(scene.hud.getValue(PuzzleHud.ID_MOVES));
         this.timeText = String.valueOf(scene.hud.getValue(PuzzleHud.ID_TIME));
      }

      this.stage = new OrthographicCamera(Metrics.width, Metrics.height);
      // Centres the camera so world coordinates run from 0 to the screen size; with a width of
      // 1280 the centre sits at x 640.
      this.stage.position.set(Metrics.width / 2L, Metrics.height / 2L, 0.0F);
      this.batch = new SpriteBatch();
      this.font = new BitmapFont();
      this.font.setColor(Color.WHITE);
      // Layout must come after the trophyName, bonusCoins and text fields are set, because its
      // widgets read them. Progress is updated before achievements because the achievement step
      // submits the best-time fields that updateTrophyProgress has just set.
      this.onLayout();
      this.updateTrophyProgress();
      this.updateTrophyAchievements();
      // Installs a new handler as the global libGDX input processor, so input goes to this panel
      // from now on.
      this.inputHandler = new InputHandler(true);
      Gdx.input.setInputProcessor(this.inputHandler);
      manager.resetSelector();
      Analytics analytics = GameManager.analytics;
      if (analytics != null) {
         analytics.logEvent("PuzzleFinalizado");
      }

   }

   /**
    * Shows or hides the result widgets as a group. Ids made in onLayout: 57 star, 111 x2, 60 coin
    * image, 61 bonus count, COINS_ID balance.
    */
   private void configureElements(boolean visible) {
      this.setChildVisible(58, visible);
      this.setChildVisible(45, visible);
      this.setChildVisible(57, visible);
      this.setChildVisible(111, visible);
      this.setChildVisible(-3, visible);
      this.setChildVisible(59, visible);
      this.setChildVisible(60, visible);
      this.setChildVisible(61, visible);
      this.setChildVisible(SceneView.COINS_ID, visible);
      // Hiding stops the same loop and pulse effects on the star as the closing state.
      if (visible) {
         this.startChildEffect(57, 6);
         this.startChildEffect(57, 7);
      } else {
         this.stopChildEffect(57, LoopEffect.class);
         this.stopChildEffect(57, PulseEffect.class);
      }

   }

   @Override
   public void onLayout() {
      // Builds widgets from the objects on the opciones map layer, matching names without regard
      // to case; an object with any other name adds nothing. The result code given to each widget
      // is what pollInput returns when that widget is hit.
      Array<maps.MapObject> objects = this.mapRenderer.getObjects("opciones").getByType(maps.MapObject.class);

      for(int index = 0; index < objects.size; ++index) {
         maps.MapObject mapObject = objects.get(index);
         String name = mapObject.getName();
         if (name.equalsIgnoreCase("close")) {
            // Result -9 is handled like any code other than -1, 0, 38, 57 and COINS_ID: coin
            // transfer, then close.
            this.children.add(new PressButton(this, new CellConfig(mapObject), this.host.resources, "home", this.mapLayout, -9, Results.of(-9)));
         } else if (name.equalsIgnoreCase("scores")) {
            this.children.add(new PressButton(this, new CellConfig(mapObject), this.host.resources, "statistics", this.mapLayout, 38, Results.of(38)));
         } else if (name.equalsIgnoreCase("reward")) {
            // Result -1 makes the trophy inert, because READ_INPUT_PLAYER ignores -1.
            this.children.add(new PressButton(this, new CellConfig(mapObject), this.host.resources, this.trophyName, this.mapLayout, -1, Results.of(-1), false));
         } else {
            if (name.equalsIgnoreCase("title")) {
               this.children.add(new app.ui.TextLabel(this, new CellConfig(mapObject, 60), this.host.resources, -1, Results.of(-1), this.bundle.get("game.all.level.clear")));
            } else if (name.equalsIgnoreCase("time")) {
               this.children.add(new app.ui.TextLabel(this, new CellConfig(mapObject, 50), this.host.resources, -1, Results.of(-1), this.bundle.get("game.puzzle.time.title")));
            } else if (name.equalsIgnoreCase("timeValue")) {
               this.children.add(new app.ui.TextLabel(this, new CellConfig(mapObject, 50), this.host.resources, -1, Results.of(-1), String.valueOf(this.timeText)));
            } else if (name.equalsIgnoreCase("movement")) {
               this.children.add(new app.ui.TextLabel(this, new CellConfig(mapObject, 50), this.host.resources, -1, Results.of(-1), this.bundle.get("game.puzzle.movements.title")));
            } else if (name.equalsIgnoreCase("movementValue")) {
               this.children.add(new app.ui.TextLabel(this, new CellConfig(mapObject, 50), this.host.resources, -1, Results.of(-1), this.movementText));
            } else if (name.equalsIgnoreCase("scoreBonusReward")) {
               // Both widgets share the same map object cell. The star returns 57, which
               // runStateMachine hands to its caller. The x2 badge has id 111 but returns -1, so
               // tapping it does nothing.
               this.children.add(new PressButton(this, new CellConfig(mapObject), this.host.resources, "rewarded_star", this.mapLayout, 57, Results.of(57)));
               this.children.add(new PressButton(this, new CellConfig(mapObject), this.host.resources, "x2", this.mapLayout, 111, Results.of(-1)));
            } else if (name.equalsIgnoreCase("bonusCoinsImg")) {
               this.children.add(new PressButton(this, new CellConfig(mapObject), this.host.resources, "coins", this.mapLayout, 60, Results.of(-1)));
            } else if (name.equalsIgnoreCase("bonusCoinsValue")) {
               // Id 61 is the bonus count that both coin animations rewrite through setChildValue.
               this.children.add(new app.ui.TextLabel(this, new CellConfig(mapObject, 70), this.host.resources, 61, Results.of(-1), (String)null, String.valueOf(this.bonusCoins)));
            } else if (name.equalsIgnoreCase("coinsQty")) {
               // Result COINS_ID opens the shop. The text follows gameState.coins in show() and
               // during the coin transfer.
               this.children.add(new OffsetButton(this, new CellConfig(mapObject, "verdana", 45), this.host.resources, "coin_hud", this.mapLayout, SceneView.COINS_ID, Results.of(SceneView.COINS_ID), "", this.host.gameState.coins.toString(), false));
            }
         }
      }

   }

   /**
    * Called each frame in ADD_REWARDED_COIN_ANIMATION. It counts bonusCoins up by rewardRemaining,
    * one coin per rewardStep seconds, and returns true once none remain. If no step fits in the
    * time so far, the timer keeps accumulating across frames.
    */
   public boolean updateRewardAnimation() {
      this.rewardTimer += Gdx.graphics.getDeltaTime();
      if (this.rewardRemaining > 0 && this.rewardTimer >= this.rewardStep) {
         // One coin per whole step. With timer 0.06 and step 0.025 it adds two coins (0.06,
         // 0.035), and the reset below drops the leftover.
         while(this.rewardTimer >= this.rewardStep && this.rewardRemaining > 0) {
            ++this.bonusCoins;
            --this.rewardRemaining;
            this.setChildValue(61, String.valueOf(this.bonusCoins));
            this.rewardTimer -= this.rewardStep;
         }

         this.rewardTimer = 0.0F;
      }

      // With a zero bonus, rewardRemaining starts at 0, so this returns true on the first call.
      return this.rewardRemaining <= 0;
   }

   // Moves the bonus coins into the player's balance one by one; reports done once nothing is left.
   public boolean updateCoinAnimation() {
      // Read before the transfer, so the frame that moves the last coin still returns false and
      // only the next call returns true. With one coin, the first call empties it and the second
      // reports done.
      boolean finished = this.bonusCoins <= 0;
      this.coinTimer += Gdx.graphics.getDeltaTime();
      if (this.bonusCoins > 0 && this.coinTimer >= this.coinInterval) {
         // Same loop rule as the reward count-up: with coinInterval 0.025, a timer of 0.06 moves
         // two coins.
         while(this.coinTimer >= this.coinInterval && this.bonusCoins > 0) {
            --this.bonusCoins;
            this.setChildValue(61, String.valueOf(this.bonusCoins));
            // Without a game state the bonus still drains, but no coins are credited.
            if (this.host != null && this.host.gameState != null) {
               this.host.gameState.addCoins(1);
               this.setChildValue(SceneView.COINS_ID, this.host.gameState.coins.toString());
            }

            this.coinTimer -= this.coinInterval;
         }

         this.coinTimer = 0.0F;
      }

      return finished;
   }

   /**
    * Adds falling pieces to confetti, which render draws each frame until they reach the bottom.
    */
   public void spawnConfetti() {
      this.confettiTimer += Gdx.graphics.getDeltaTime();
      if (this.confettiTimer >= confettiInterval) {
         this.confettiTimer = 0.0F;

         // The bound is drawn again on every pass, so the loop stops at the first draw not above
         // count. A first draw of 0 adds nothing, and a burst holds at most 19 pieces.
         for(int count = 0; count < this.random.nextInt(20); ++count) {
            CellConfig config = new CellConfig();
            config.hasMapObject = true;
            // Each piece starts at a random x across the screen and up to 31 units above the top
            // edge.
            config.position.x = this.random.nextInt(Metrics.width);
            config.position.y = Metrics.height + this.random.nextInt(32);
            // The path end keeps the start x and lies half a screen plus 32 below the bottom. With
            // height 720 that is y -392, so pieces leave view before they finish.
            config.pathPoints = new float[]{config.position.x, -(Metrics.height / 2L) - 32L};
            config.speed = 5;
            PressButton piece = new PressButton(this, config, this.host.resources, "confeti_" + this.random.nextInt(10), this.host.getMenuAtlas(), -1, Results.of(-1), false);
            // render drops the piece when config.isFinished() returns true.
            piece.setAutoMove(true);
            if (this.confetti == null) {
               this.confetti = new ArrayList<BaseView>();
            }

            this.confetti.add(piece);
         }
      }

   }

   /**
    * Reads one frame of input and returns the code of whatever was hit or of a back press. It
    * returns -1 when neither produced a code.
    */
   public ActionCode pollInput(float delta) {
      ActionCode result = Results.of(-1);
      boolean tapped = this.inputHandler.isTapped();
      boolean touching = this.inputHandler.isTouching();
      boolean backPressed = this.inputHandler.isBackPressed();
      // Drags count only while the panel is interactive.
      boolean dragging = this.inputHandler.isDragging() && this.interactive;

      boolean released = this.inputHandler.isReleased();
      if (tapped || touching || dragging || released) {
         int screenX = Gdx.input.getX();
         int screenY = Gdx.input.getY();
         // Converts the screen point through the camera's pick ray into rounded world coordinates,
         // which the hit tests below use.
         collision.Ray ray = this.stage.getPickRay(screenX, screenY);
         this.touchPos.x = Math.round(ray.origin.x);
         this.touchPos.y = Math.round(ray.origin.y);
         this.touchPos.z = Math.round(ray.origin.z);
      }

      // Back yields -2 from backAction, but a tap in the same frame replaces it with the hit
      // result.
      if (backPressed) {
         result = this.backAction();
         this.inputHandler.resetBack();
      }

      if (touching) {
         // handleTouch runs every frame the pointer is down, before any tap or release is
         // resolved.
         this.handleTouch(this.touchPos.x, this.touchPos.y);
      }

      if (!tapped && !released) {
         if (dragging && this.scrollable) {
            // Drag scrolling runs only in frames with no tap or release.
            this.applyOffsets();
         }
      } else {
         // Parsed as tapped || (released && !scrollable).
         if (tapped || released && !this.scrollable) {
            result = this.findHitResult(this.touchPos.x, this.touchPos.y);
         }

         // On a scrollable panel, a release that hit nothing falls back to the focused widget's
         // result.
         if ((result == null || result.code.equals(0) || result.code.equals(-1)) && released && this.scrollable) {
            result = this.getFocusedResult();
         }
      }

      return result;
   }

   @Override
   public void show() {
      // Rewrites the balance from gameState each time the panel is shown. The coins null check
      // keeps toString from running on null.
      super.show();
      if (this.host != null && this.host.gameState != null && this.host.gameState.coins != null) {
         this.setChildValue(SceneView.COINS_ID, this.host.gameState.coins.toString());
      }

   }

   @Override
   public void setBonusVisible(boolean visible) {
      // Toggles only the star and x2 badge, leaving the bonus count and the balance as they are.
      this.setChildVisible(57, visible);
      this.setChildVisible(111, visible);
   }

   /**
    * Reports the finish to GameManager.services. For difficulty 3 to 6 it submits that level's
    * best-time field to a leaderboard and adds a step to four achievements, and it skips this when
    * the field is null. The step on ACHIEVEMENT_ID_17 applies to every difficulty. Nothing happens
    * without a game state, a PuzzleGameScreen parent or services.
    */
   public void updateTrophyAchievements() {
      if (this.host != null && this.host.gameState != null) {
         Screen screen = this.parent;
         if (screen != null && screen instanceof PuzzleGameScreen) {
            if (GameManager.services != null) {
               int level = ((PuzzleGameScreen)screen).getMapLayer().getDifficulty();
               this.trophyId = level;
               if (level == 3 && this.host.gameState.speedBonus != null) {
                  GameManager.services.submitScore("LEADERBOARD_ID_1", this.host.gameState.speedBonus.longValue());
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_1", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_2", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_3", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_4", 1);
               } else if (level == 4 && this.host.gameState.powerBonus != null) {
                  GameManager.services.submitScore("LEADERBOARD_ID_2", this.host.gameState.powerBonus.longValue());
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_5", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_6", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_7", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_8", 1);
               } else if (level == 5 && this.host.gameState.shieldBonus != null) {
                  GameManager.services.submitScore("LEADERBOARD_ID_3", this.host.gameState.shieldBonus.longValue());
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_9", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_10", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_11", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_12", 1);
               } else if (level == 6 && this.host.gameState.luckBonus != null) {
                  GameManager.services.submitScore("LEADERBOARD_ID_4", this.host.gameState.luckBonus.longValue());
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_13", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_14", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_15", 1);
                  GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_16", 1);
               }

               GameManager.services.setAchievementSteps("ACHIEVEMENT_ID_17", 1);
               // ACHIEVEMENT_ID_18 unlocks only when getTotalCount returns exactly 1.
               if (this.host.gameState.getTotalCount() == 1) {
                  GameManager.services.unlockAchievement("ACHIEVEMENT_ID_18");
               }

            }
         }
      }
   }

   /**
    * Advances at most one state per call and returns -1 unless a state produces a code. The states
    * run in this order: NOTHING, INIT_PANEL (which starts effect 4 on the panel), WAIT_lOAD_PANEL,
    * SHOW_ELEMENTS, WAIT_ELEMENTS, then READ_INPUT_PLAYER. From READ_INPUT_PLAYER the shop,
    * statistics, reward and coin-transfer branches leave and return. Breaking out of stateChanged
    * skips to the final return of result.
    */
   public ActionCode runStateMachine(float delta) {
      ActionCode result = Results.of(-1);
      if (this.state.equals(PuzzlePanel.PanelState.NOTHING)) {
         this.state = PuzzlePanel.PanelState.INIT_PANEL;
      } else if (this.state.equals(PuzzlePanel.PanelState.INIT_PANEL)) {
         this.startChildEffect(GameConstants.SHARED_PANEL_ID, 4);
         this.state = PuzzlePanel.PanelState.WAIT_lOAD_PANEL;
      } else if (this.state.equals(PuzzlePanel.PanelState.WAIT_lOAD_PANEL)) {
         // Waits until the panel background no longer has a TransitionEffect.
         if (this.childHasEffect(GameConstants.SHARED_PANEL_ID, TransitionEffect.class)) {
            return result;
         }

         this.state = PuzzlePanel.PanelState.SHOW_ELEMENTS;
      } else {
         stateChanged: {
            if (this.state.equals(PuzzlePanel.PanelState.SHOW_ELEMENTS)) {
               this.configureElements(true);
               this.startChildEffect(58, 2);
               this.state = PuzzlePanel.PanelState.WAIT_ELEMENTS;
            } else if (this.state.equals(PuzzlePanel.PanelState.WAIT_ELEMENTS)) {
               // The AppearEffect started with code 2 on widget 58 holds the state here until it
               // ends.
               if (this.childHasEffect(58, AppearEffect.class)) {
                  return result;
               }

               this.state = PuzzlePanel.PanelState.READ_INPUT_PLAYER;
            } else if (!this.state.equals(PuzzlePanel.PanelState.READ_INPUT_PLAYER)) {
               if (this.state.equals(PuzzlePanel.PanelState.ADD_COIN_ANIMATION)) {
                  if (!this.updateCoinAnimation()) {
                     return result;
                  }

                  // The bonus is in the player's coins now, so they are kept.
                  this.host.saveState();
                  this.state = PuzzlePanel.PanelState.CLOSE_PANEL;
               } else {
                  if (this.state.equals(PuzzlePanel.PanelState.ADD_REWARDED_COIN_ANIMATION)) {
                     if (!this.updateRewardAnimation()) {
                        return result;
                     }

                     // After the count-up the player can still choose. The doubled bonus is
                     // transferred only when a closing code arrives.
                     this.state = PuzzlePanel.PanelState.READ_INPUT_PLAYER;
                     break stateChanged;
                  }

                  if (!this.state.equals(PuzzlePanel.PanelState.CLOSE_PANEL)) {
                     if (!this.state.equals(PuzzlePanel.PanelState.WAIT_CLOSE_PANEL)) {
                        int actionId;
                        // OPEN_SHOP and OPEN_STATISTICS each emit one code on the frame after the
                        // input, 56 for the shop and 38 for statistics, then go back to reading
                        // input.
                        if (this.state.equals(PuzzlePanel.PanelState.OPEN_SHOP)) {
                           actionId = 56;
                        } else {
                           if (!this.state.equals(PuzzlePanel.PanelState.OPEN_STATISTICS)) {
                              return result;
                           }

                           actionId = 38;
                        }

                        result = Results.of(actionId);
                        this.state = PuzzlePanel.PanelState.READ_INPUT_PLAYER;
                        break stateChanged;
                     }

                     // Returns -1 while the close transition runs, then lastResult on this and
                     // every later call, since the state stays WAIT_CLOSE_PANEL. A close by the
                     // home button ends with -9, and a back press ends with -2.
                     if (this.childHasEffect(GameConstants.SHARED_PANEL_ID, TransitionEffect.class)) {
                        return result;
                     }

                     return this.lastResult;
                  }

                  // Same loop and pulse pair that configureElements(false) stops on the star.
                  this.stopChildEffect(57, LoopEffect.class);
                  this.stopChildEffect(57, PulseEffect.class);
                  // Effect 5 on the panel and effect 3 on the result widgets start the close. The
                  // count and widget 59 are hidden at once rather than animated.
                  this.startChildEffect(GameConstants.SHARED_PANEL_ID, 5);
                  this.startChildEffect(-3, 3);
                  this.startChildEffect(45, 3);
                  this.startChildEffect(57, 3);
                  this.startChildEffect(111, 3);
                  this.startChildEffect(58, 3);
                  this.startChildEffect(60, 3);
                  this.setChildVisible(61, false);
                  this.setChildVisible(59, false);
                  this.state = PuzzlePanel.PanelState.WAIT_CLOSE_PANEL;
               }
            } else {
               // lastResult is written only here, so the code that started the transfer is what
               // the panel returns at the end.
               ActionCode input = this.pollInput(delta);
               this.lastResult = input;
               if (input != null && input.code.equals(SceneView.COINS_ID)) {
                  this.state = PuzzlePanel.PanelState.OPEN_SHOP;
                  break stateChanged;
               }

               // The star's 57 goes straight to the caller each time, with no state change.
               if (this.lastResult != null && this.lastResult.code.equals(57)) {
                  return this.lastResult;
               }

               if (this.lastResult != null && this.lastResult.code.equals(38)) {
                  this.state = PuzzlePanel.PanelState.OPEN_STATISTICS;
                  break stateChanged;
               }

               if (this.lastResult == null || this.lastResult.code.equals(-1) || this.lastResult.code.equals(0)) {
                  return result;
               }

               // Any other code, such as -9 from the home button or -2 from back, starts the coin
               // transfer and then the close.
               this.state = PuzzlePanel.PanelState.ADD_COIN_ANIMATION;
            }
         }
      }

      return result;
   }

   @Override
   public void render() {
      // Bursts are spawned each frame before drawing, so new pieces appear in the same frame.
      this.spawnConfetti();
      if (this.getParent() != null) {
         this.getParent().resume();
      }

      this.stage.update();
      // The map is drawn before batch.begin, so it sits under confetti and widgets. Widgets are
      // drawn last and cover the confetti.
      this.mapRenderer.refreshAndDraw(this.stage);
      this.batch.setProjectionMatrix(this.stage.combined);
      this.batch.begin();
      if (this.confetti != null) {
         Iterator<BaseView> confettiIterator = this.confetti.iterator();

         while(confettiIterator.hasNext()) {
            BaseView piece = confettiIterator.next();
            if (piece.config != null) {
               // Each drawn frame adds 3 to the piece's rotation, so the spin speed depends on
               // frame rate.
               piece.config.rotation += 3.0F;
            }

            piece.draw(this.batch);
            // A piece that has reached the end of its fall goes.
            if (piece.config != null && piece.config.isFinished()) {
               // Removing through the iterator is needed; calling confetti.remove inside this loop
               // would throw ConcurrentModificationException.
               confettiIterator.remove();
            }
         }
      }

      if (this.children != null) {
         Iterator<BaseView> childIterator = this.children.iterator();

         while(childIterator.hasNext()) {
            childIterator.next().draw(this.batch);
         }
      }

      this.batch.end();
   }

   /**
    * For difficulty 3 to 6 it increments that level's medal count (bronze, silver, gold or
    * platinum), treating null as 0. It also keeps the lower of the stored and current elapsed time
    * in that level's bonus field. Example: a stored 95 with an elapsed 80 stores 80, an elapsed
    * 120 keeps 95, and a null field stores the elapsed time.
    */
   public void updateTrophyProgress() {
      if (this.host != null && this.host.gameState != null) {
         Screen screen = this.parent;
         if (screen != null && screen instanceof PuzzleGameScreen) {
            PuzzleGameScreen puzzleScreen = (PuzzleGameScreen)screen;
            int level = puzzleScreen.getMapLayer().getDifficulty();
            this.trophyId = level;
            if (level == 3) {
               PlayerStats stats = this.host.gameState;
               Integer count;
               if (stats.bronzeCount != null) {
                  count = stats.bronzeCount + 1;
               } else {
                  count = 1;
               }

               stats.bronzeCount = count;
               if (this.host.gameState.speedBonus == null || this.host.gameState.speedBonus > puzzleScreen.getElapsedTime()) {
                  this.host.gameState.speedBonus = puzzleScreen.getElapsedTime();
               }
            } else if (this.trophyId == 4) {
               PlayerStats stats = this.host.gameState;
               Integer count;
               if (stats.silverCount != null) {
                  count = stats.silverCount + 1;
               } else {
                  count = 1;
               }

               stats.silverCount = count;
               if (this.host.gameState.powerBonus == null || this.host.gameState.powerBonus > puzzleScreen.getElapsedTime()) {
                  this.host.gameState.powerBonus = puzzleScreen.getElapsedTime();
               }
            } else if (this.trophyId == 5) {
               PlayerStats stats = this.host.gameState;
               Integer count;
               if (stats.goldCount != null) {
                  count = stats.goldCount + 1;
               } else {
                  count = 1;
               }

               stats.goldCount = count;
               if (this.host.gameState.shieldBonus == null || this.host.gameState.shieldBonus > puzzleScreen.getElapsedTime()) {
                  this.host.gameState.shieldBonus = puzzleScreen.getElapsedTime();
               }
            } else if (this.trophyId == 6) {
               PlayerStats stats = this.host.gameState;
               Integer count;
               if (stats.platinumCount != null) {
                  count = stats.platinumCount + 1;
               } else {
                  count = 1;
               }

               stats.platinumCount = count;
               if (this.host.gameState.luckBonus == null || this.host.gameState.luckBonus > puzzleScreen.getElapsedTime()) {
                  this.host.gameState.luckBonus = puzzleScreen.getElapsedTime();
               }
            }

            // Saves for any difficulty once a PuzzleGameScreen parent is found, even when no
            // counter changed.
            if (this.host.progressStore != null) {
               this.host.progressStore.save();
            }

         }
      }
   }

   @Override
   public void dispose() {
      // Hands the Random back to Results, which supplied it in the constructor; the field must not
      // be used after this.
      Results.freeRandom(this.random);
      if (this.batch != null) {
         this.batch.dispose();
      }

      if (this.font != null) {
         this.font.dispose();
      }

      Iterator<BaseView> childIterator = this.children.iterator();

      while(childIterator.hasNext()) {
         childIterator.next().dispose();
      }

   }

   @Override
   public void startRewardAnimation() {
      // The count-up adds as many coins as the bonus holds, doubling it, and spreads them over
      // about two seconds. For example, 60 coins gives a step of 2/60, about 0.033 s. A zero bonus
      // makes the float step infinite without an exception, and the count-up ends at once.
      this.rewardRemaining = this.bonusCoins;
      this.rewardStep = 2.0F / this.rewardRemaining;
      // runStateMachine takes up the count-up on its next call, whatever state it was in.
      this.state = PuzzlePanel.PanelState.ADD_REWARDED_COIN_ANIMATION;
   }

   @Override
   public ActionCode update(float delta) {
      return this.runStateMachine(delta);
   }

   @Override
   public ActionCode backAction() {
      // -2 is not one of the codes READ_INPUT_PLAYER treats specially, so back closes the panel
      // after a coin transfer, like the home button.
      return Results.of(-2);
   }

   /**
    * States of runStateMachine in roughly the order it visits them. WAIT_CLOSE_PANEL is final,
    * since no branch leaves it.
    */
   public static enum PanelState {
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
      OPEN_SHOP,
      OPEN_STATISTICS;
   }
}
