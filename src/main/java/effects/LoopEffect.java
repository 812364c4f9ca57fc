package effects;

/** The loop effect: it runs until stopped. */
public class LoopEffect extends actions.ViewAction {

    public LoopEffect() {
        super(0f);
    }
}
