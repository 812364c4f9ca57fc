package app.game.dialog;

/** A view appearing (startEffect 2). */
public class StarPanel extends actions.ViewAction {

    public StarPanel(float duration) {
        super(duration);
    }
}
