package app.game.dialog;

/** The panel opening or closing transition (startEffect 4 and 5). */
public class LoadingPanel extends actions.ViewAction {

    public LoadingPanel(float duration) {
        super(duration);
    }
}
