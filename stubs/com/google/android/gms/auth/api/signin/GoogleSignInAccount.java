// Stand-in for a Google Sign-In account; the code only passes it on.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
