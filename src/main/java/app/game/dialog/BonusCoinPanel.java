package app.game.dialog;

/** A view pulsing until stopped (startEffect 7). */
public class BonusCoinPanel extends actions.ViewAction {

    public BonusCoinPanel(float duration) {
        super(duration);
    }
}
