package input;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of a screen's update or a widget's hit test: the action code GameManager and the
 * screens dispatch on, plus optional data such as a url.
 */
public class ActionCode {
    public final Integer code;
    public Map<String, Object> data;

    /** Code 0, the empty result. */
    public ActionCode() {
        this(0);
    }

    public ActionCode(int code) {
        this.code = code;
    }

    public void put(String key, Object value) {
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        data.put(key, value);
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    /** Equal to another ActionCode with the same code, and to an Integer equal to the code. */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Integer) {
            return code.equals(other);
        }
        return other instanceof ActionCode && code.equals(((ActionCode) other).code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
