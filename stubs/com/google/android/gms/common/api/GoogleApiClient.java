// Stand-in for the Play services GoogleApiClient: only its nested callback types are used.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

    /** Connection callbacks. */
    public interface ConnectionCallbacks {
    }

    /** Connection-failed listener. */
    public interface OnConnectionFailedListener {
    }
}
