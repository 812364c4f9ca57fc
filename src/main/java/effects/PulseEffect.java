package effects;

/** The pulse effect: it runs until stopped. */
public class PulseEffect extends actions.ViewAction {

    public PulseEffect() {
        super(0f);
    }
}
