package effects;

/** The loop effect under the bonus panel's name. */
public class LoopEffect extends animation.PulseAnimation {

    public LoopEffect() {
        super(0f);
    }
}
