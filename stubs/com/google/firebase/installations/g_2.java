// Stand-in for the Firebase installation token result (obfuscated name); the code only passes it on.
package com.google.firebase.installations;

public abstract class g_2 {
}
