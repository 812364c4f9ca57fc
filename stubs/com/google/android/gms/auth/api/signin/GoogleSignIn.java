// Stand-in for Google Sign-In: no account is signed in unless a test's own call signs one in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /** For tests: signs the account in, or signs out with null. */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedIn = account;
    }
}
