// Stand-in for the Google Sign-In client: its intent only asks to sign in; a silent sign-in gives the kept account; signing out clears the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import e6.j_2;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "stand-in.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The intent that asks to sign in, with the options' client id. */
    public Intent B() {
        return new Intent(ACTION_SIGN_IN).putExtra("clientId", this.options.clientId);
    }

    /** Signs in silently: the account Google Sign-In kept, or a failed task when none is kept. */
    public j_2<GoogleSignInAccount> E() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        return account != null ? j_2.succeeded(account) : j_2.failed(new IllegalStateException("sign in required"));
    }

    /** Signs out. */
    public j_2<Void> D() {
        GoogleSignIn.setSignedInAccount(null);
        return j_2.succeeded(null);
    }
}
