package animation;

/** The panel transition under the completion panel's name. */
public class PanelAnimation extends app.game.dialog.LoadingPanel {

    public PanelAnimation(float duration) {
        super(duration);
    }
}
