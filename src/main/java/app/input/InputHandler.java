package app.input;

/** The input state of the panels; the same states as input.InputHandler. */
public class InputHandler extends input.InputHandler {

    public InputHandler(boolean handleBack) {
        super(handleBack);
    }
}
