package app.game.dialog;

/** A view looping until stopped (startEffect 6). */
public class BonusRewardPanel extends actions.ViewAction {

    public BonusRewardPanel(float duration) {
        super(duration);
    }
}
