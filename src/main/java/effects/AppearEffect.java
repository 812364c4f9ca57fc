package effects;

/** The appear effect. */
public class AppearEffect extends actions.ViewAction {

    public AppearEffect() {
        super(0.5f);
    }
}
