// Stand-in for the Play services credentials API options (obfuscated name): holds a session id.
package i4;

import android.os.Bundle;

public class g_2 {
    public static final String SESSION_ID = "session_id";
    public static final g_2 r = new g_2(new f_2());

    final String sessionId;

    public g_2(f_2 builder) {
        this.sessionId = builder.sessionId;
    }

    /** The options as sent to the service. */
    public Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString(SESSION_ID, this.sessionId);
        return bundle;
    }
}
