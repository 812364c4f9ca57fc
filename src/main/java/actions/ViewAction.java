package actions;

/** An effect shown on a view: the base of the open, close, appear, loop and pulse effects. */
public class ViewAction extends Effect {

    public ViewAction(float duration) {
        super(duration);
    }
}
