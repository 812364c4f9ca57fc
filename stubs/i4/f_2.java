// Stand-in for the builder of the Play services credentials API options (obfuscated name).
package i4;

public class f_2 {
    String sessionId;

    f_2() {
    }

    public f_2(g_2 options) {
        this.sessionId = options.sessionId;
    }

    /** Sets the session id. */
    public f_2 a(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
