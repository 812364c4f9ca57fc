// Stand-in for the Play services base client of a bound Google service (obfuscated name).
package s4;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class h_2 {
    protected h_2(Context context, Looper looper, int serviceId, e_2 settings,
            GoogleApiClient.b_2 connectionCallbacks, GoogleApiClient.c_2 connectionFailedListener) {
    }

    /** Options sent with the connection. */
    protected abstract Bundle F();

    /** Service descriptor. */
    protected abstract String J();

    /** Action that starts the service. */
    protected abstract String K();

    /** Minimum Play services version. */
    public abstract int n();

    /** The service interface over a bound binder. */
    protected abstract IInterface x(IBinder binder);
}
