package effects;

/** The appear effect under the bonus panel's name. */
public class AppearEffect extends animation.ShowAnimation {

    public AppearEffect() {
        super(0.5f);
    }
}
