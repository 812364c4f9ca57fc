package app.game.panel;

/**
 * A completion panel whose bonus can be doubled by a rewarded video (action 57).
 */
public interface GamePanel {

    void startRewardAnimation();

    void setBonusVisible(boolean visible);
}
