package app.security;

import java.io.UnsupportedEncodingException;

import okio.ByteString;

/**
 * Builds values for the HTTP {@code Authorization} header using the Basic scheme.
 */
public final class BasicAuth {
    /**
     * Encodes the given {@code username} and {@code password} as a basic authentication header value.
     * The credentials are encoded with the {@code ISO-8859-1} charset.
     *
     * @param username the user name
     * @param password the password
     * @return a complete value for an {@code Authorization} header
     */
    public static String basicAuthHeader(String username, String password) {
        try {
            // In the Basic scheme the first colon separates the parts, so a username must not
            // contain one; the password may.
            return "Basic " + ByteString.of(
                (username + ":" + password).getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException exception) {
            // Every Java platform must support ISO-8859-1, so this branch cannot be reached.
            throw new AssertionError(); // not expected
        }
    }
}
