// Stand-in for the Google Sign-In options: only the OAuth client id is kept.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default options for games sign-in. */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(null);

    public final String clientId;

    private GoogleSignInOptions(String clientId) {
        this.clientId = clientId;
    }

    public static final class Builder {
        private String clientId;

        public Builder(GoogleSignInOptions options) {
            this.clientId = options.clientId;
        }

        /** Sets the OAuth client id. */
        public Builder requestServerAuthCode(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this.clientId);
        }
    }
}
