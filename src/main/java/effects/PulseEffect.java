package effects;

/** The pulse effect under the bonus panel's name. */
public class PulseEffect extends animation.HighlightAnimation {

    public PulseEffect() {
        super(0f);
    }
}
