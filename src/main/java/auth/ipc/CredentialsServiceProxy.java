package auth.ipc;

import android.os.IBinder;

/**
 * Proxy to a remote credentials service, as handed out by CredentialsServiceClient.
 */
public final class CredentialsServiceProxy extends BaseServiceProxy {
   public CredentialsServiceProxy(IBinder remote) {
      super(remote, "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
   }
}
