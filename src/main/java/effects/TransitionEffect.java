package effects;

/** The panel transition under the bonus panel's name. */
public class TransitionEffect extends animation.PanelAnimation {

    public TransitionEffect() {
        super(0.5f);
    }
}
