// Stand-in for the Firebase installation token result; the code only passes it on.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
}
