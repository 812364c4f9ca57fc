package app.game.panel;

/**
 * Lets a caller start the rewarded bonus count-up and toggle the bonus buttons.
 */
public interface PuzzleCallback {
   void startRewardAnimation();

   void setBonusVisible(boolean visible);
}
