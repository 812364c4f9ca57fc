// Stand-in for the Play services Api: only its nested client type is used.
package com.google.android.gms.common.api;

public final class Api {

    /** Any client of an API. */
    public interface AnyClient {
    }
}
