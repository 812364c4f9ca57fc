/*
 * Shows a game-over panel with a title and two buttons, retry and exit, whose result codes tell
 * the owning screen what to do next. The constructor logs an analytics event when
 * GameManager.analytics is set, and onLayout builds the three children. dispose releases the batch
 * and each child.
 */
package app.game.panel;

import analytics.Analytics;
import game.scene.GameManager;
import game.scene.Screen;
import puzzle.PuzzleGameScreen;
import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import util.Results;
import java.util.Iterator;

public class PuzzleGameOverPanel extends BaseContainer {
   public PuzzleGameOverPanel(GameManager manager, int type, Screen screen) {
      super(manager, type, screen);
      Analytics analytics = GameManager.analytics;
      if (analytics != null) {
         analytics.logEvent("PuzzleGameOver");
      }

   }

   @Override
   public void onLayout() {
      // Retry returns 1 under a PuzzleGameScreen parent. Under any other parent it returns -3, the
      // same code as exit.
      int retryAction;
      if (this.getParent() instanceof PuzzleGameScreen) {
         retryAction = 1;
      } else {
         retryAction = -3;
      }

      // Each CellConfig gets children.size() + 1, read before its add, so each child gets a value
      // one above the count before it. From an empty list that gives 1, 2 and 3.
      this.children.add(new TextLabel(this, new CellConfig(this.children.size() + 1, 1, 1, 1, 1, 30), this.host.resources, -3, Results.of(-3), this.bundle.get("game.level.over")));
      CellConfig config = new CellConfig(this.children.size() + 1, 1, 1, 2, 25);
      this.children.add(new ToggleBox(this, config, this.host.resources, "rectangle", this.mapLayout, retryAction, Results.of(retryAction), this.bundle.get("game.memory.retry.button"), false));
      config = new CellConfig(this.children.size() + 1, 2, 1, 2, 25);
      this.children.add(new ToggleBox(this, config, this.host.resources, "rectangle", this.mapLayout, -3, Results.of(-3), this.bundle.get("game.main.menu.exit.title"), false));
   }

   @Override
   public void dispose() {
      if (this.batch != null) {
         this.batch.dispose();
      }

      Iterator<BaseView> childIterator = this.children.iterator();

      while(childIterator.hasNext()) {
         childIterator.next().dispose();
      }

   }
}
