// Stand-in for the Play services Auth entry point: only its credentials API options are used.
package com.google.android.gms.auth.api;

import android.os.Bundle;

public final class Auth {
    private Auth() {
    }

    /** The credentials API options: hold a session id. */
    public static class AuthCredentialsOptions {
        public static final String SESSION_ID = "session_id";
        public static final AuthCredentialsOptions DEFAULT = new AuthCredentialsOptions(new Builder());

        final String sessionId;

        public AuthCredentialsOptions(Builder builder) {
            this.sessionId = builder.sessionId;
        }

        /** The options as sent to the service. */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString(SESSION_ID, this.sessionId);
            return bundle;
        }

        public static class Builder {
            String sessionId;

            Builder() {
            }

            public Builder(AuthCredentialsOptions options) {
                this.sessionId = options.sessionId;
            }

            /** Sets the session id. */
            public Builder setSessionId(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }
        }
    }
}
