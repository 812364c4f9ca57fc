// Stand-in for the Google Sign-In client: its intent only asks to sign in; a silent sign-in gives the kept account; signing out clears the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "stand-in.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The intent that asks to sign in, with the options' client id. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("clientId", this.options.clientId);
    }

    /** Signs in silently: the account Google Sign-In kept, or a failed task when none is kept. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        return account != null ? Tasks.forResult(account) : Tasks.forException(new IllegalStateException("sign in required"));
    }

    /** Signs out. */
    public Task<Void> signOut() {
        GoogleSignIn.setSignedInAccount(null);
        return Tasks.forResult(null);
    }
}
