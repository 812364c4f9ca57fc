/*
 * A map-based UI panel tied to a parent scene. The constructor builds its own camera centred on
 * the screen, a sprite batch and a white title font, calls onLayout, and then installs a new
 * InputHandler as the input processor, which show repeats. Static Integer ids name the panel's
 * widgets, and dispose releases whichever of the renderer, batch and font exist.
 */
package game.scene;

import input.InputHandler;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;

import graphics.OrthographicCamera;

import gfx.SpriteBatch;

import app.ui.MapContainer;

import util.Metrics;
import gfx.BitmapFont;

public class SceneView extends MapContainer {

   public static Integer MORE_COINS_ID = 15;
   public static Integer ID_SIXTEEN = 16;
   public static Integer ID_SIX = 6;
   public static Integer ID_SEVEN = 7;
   public static Integer ID_TWO = 2;
   public static Integer ID_ELEVEN = 11;
   /**
    * The coin counter's id: BaseScene writes the coins text to it, and a tap on it opens the shop.
    */
   public static Integer COINS_ID = 1500;
   public static Integer ID_TWENTY = 20;
   public static Integer ID_TWENTY_TWO = 22;
   public static Integer ID_TWENTY_THREE = 23;
   public static Integer ID_TWENTY_FOUR = 24;
   public static Integer ID_TWENTY_FIVE = 25;
   public static Integer ID_TWENTY_SIX = 26;
   public static Integer ID_TWENTY_SEVEN = 27;
   public static Integer ID_TWENTY_EIGHT = 28;
   public static Integer ID_TWENTY_NINE = 29;
   public static Integer ID_THIRTY = 30;
   public static Integer ID_THIRTY_ONE = 31;
   public static Integer TUTORIAL_ID = 32;
   public static Integer ID_THIRTY_THREE = 33;
   protected BitmapFont titleFont;
   protected BaseScene parentScene;

   /**
    * onLayout runs after stage, batch and titleFont are set, so overrides may use them, but
    * subclass fields are not yet initialised.
    */
   public SceneView(BaseScene parent, GameManager game, String title) {
      super(game, title);
      titleFont = null;
      parentScene = parent;
      host = game;
      screenGroup = game.getMenuAtlas();
      stage = new OrthographicCamera(Metrics.width, Metrics.height);
      stage.position.set(Metrics.width / 2, Metrics.height / 2, 0);
      batch = new SpriteBatch();
      titleFont = new BitmapFont();
      titleFont.setColor(Color.WHITE);
      onLayout();
      inputHandler = new InputHandler(false);
      // Gdx keeps a single input processor, so this replaces whatever was set before, such as a
      // scene's InputController.
      Gdx.input.setInputProcessor(inputHandler);
   }

   @Override
   public void onLayout() {
      throw null;
   }

   @Override
   public void initSize() {
      // Content covers 98% of each screen side, truncated: a width of 800 gives 784.
      contentWidth  = (long) (Metrics.width * 0.98);
      contentHeight = (long) (Metrics.height * 0.98);
   }

   @Override
   public void show() {
      // A new handler each time, so state held by the previous one is dropped.
      inputHandler = new InputHandler(false);
      Gdx.input.setInputProcessor(inputHandler);
   }

   @Override
   public graphics.OrthographicCamera getCamera() {
      return stage;
   }

   @Override
   public void dispose() {
      // Each resource is checked for null, so dispose also works when some were never created.
      if (mapRenderer != null) {
         mapRenderer.dispose();
      }
      if (batch != null) {
         batch.dispose();
      }
      if (titleFont != null) {
         titleFont.dispose();
      }
   }
}
