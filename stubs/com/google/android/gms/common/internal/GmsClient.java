// Stand-in for the Play services base client of a bound Google service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class GmsClient {
    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    /** Options sent with the connection. */
    protected abstract Bundle getGetServiceRequestExtraArgs();

    /** Service descriptor. */
    protected abstract String getServiceDescriptor();

    /** Action that starts the service. */
    protected abstract String getStartServiceAction();

    /** Minimum Play services version. */
    public abstract int getMinApkVersion();

    /** The service interface over a bound binder. */
    protected abstract IInterface createServiceInterface(IBinder binder);
}
