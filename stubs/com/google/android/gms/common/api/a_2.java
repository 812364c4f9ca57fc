// Stand-in for the Play services Api (obfuscated name): only its nested client type is used.
package com.google.android.gms.common.api;

public final class a_2 {

    /** Any client of an API. */
    public interface b_2 {
    }
}
