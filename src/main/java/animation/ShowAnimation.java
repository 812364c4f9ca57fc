package animation;

/** The appear effect under the completion panel's name. */
public class ShowAnimation extends app.game.dialog.StarPanel {

    public ShowAnimation(float duration) {
        super(duration);
    }
}
