package control;

/** The input state of the menus; the same states as input.InputHandler. */
public class InputHandler extends input.InputHandler {

    public InputHandler(boolean handleBack) {
        super(handleBack);
    }
}
