/*
 * Adds to GamePanel a trigger for the reward count-up and a switch for the bonus widgets'
 * visibility.
 */
package app.game.panel;

public interface PuzzleCallback extends GamePanel {
   void startRewardAnimation();

   void setBonusVisible(boolean visible);
}
