package input;

/**
 * The action code every screen and widget passes around; the other packages' ActionCode imports
 * point here.
 */
public class ActionCode extends action.ActionCode {

    public ActionCode() {
        super();
    }

    public ActionCode(int code) {
        super(code);
    }
}
