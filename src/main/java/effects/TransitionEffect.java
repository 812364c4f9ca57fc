package effects;

/** The panel opening or closing transition. */
public class TransitionEffect extends actions.ViewAction {

    public TransitionEffect() {
        super(0.5f);
    }
}
