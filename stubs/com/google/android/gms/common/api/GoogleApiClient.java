// Stand-in for the Play services GoogleApiClient: only its nested callback types are used.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

    /** Connection callbacks. */
    public interface b_2 {
    }

    /** Connection-failed listener. */
    public interface c_2 {
    }
}
