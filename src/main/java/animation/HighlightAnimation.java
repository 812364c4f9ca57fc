package animation;

/** The pulse effect under the completion panel's name. */
public class HighlightAnimation extends app.game.dialog.BonusCoinPanel {

    public HighlightAnimation(float duration) {
        super(duration);
    }
}
