// Stand-in for an outside byte-string class (okio ByteString): wraps bytes and gives their base64 text.
package xa;

import java.util.Base64;

public final class g_2 {
    private final byte[] data;

    private g_2(byte[] data) {
        this.data = data;
    }

    /** Wraps a copy of the given bytes. */
    public static g_2 w(byte... data) {
        return new g_2(data.clone());
    }

    /** The bytes as standard base64 with padding. */
    public String e() {
        return Base64.getEncoder().encodeToString(data);
    }
}
