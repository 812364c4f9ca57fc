package animation;

/** The loop effect under the completion panel's name. */
public class PulseAnimation extends app.game.dialog.BonusRewardPanel {

    public PulseAnimation(float duration) {
        super(duration);
    }
}
