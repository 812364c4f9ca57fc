/*
 * Connects to the credentials service through GmsClient. The constructor copies the caller's
 * options, or the defaults, into a new options object with a generated session id, and those
 * options become the extra arguments of each service request. When the service binds,
 * createServiceInterface returns the same-process CredentialsServiceProxy that queryLocalInterface
 * finds, or else wraps the remote binder in a new proxy.
 */
package auth.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import com.google.android.gms.auth.api.Auth.AuthCredentialsOptions;

public final class CredentialsServiceClient extends GmsClient {
   private final AuthCredentialsOptions options;

   public CredentialsServiceClient(Context context, Looper looper, ClientSettings settings, AuthCredentialsOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
      super(context, looper, 68, settings, connectionCallbacks, connectionFailedListener);
      AuthCredentialsOptions.Builder builder;
      // Null options fall back to AuthCredentialsOptions.DEFAULT. Either way ClientOptions.generate() is applied, and the
      // field holds newly built options, never the caller's instance.
      if(options == null) {
         builder = new AuthCredentialsOptions.Builder(AuthCredentialsOptions.DEFAULT);
      } else {
         builder = new AuthCredentialsOptions.Builder(options);
      }

      builder.setSessionId(ClientOptions.generate());
      this.options = new AuthCredentialsOptions(builder);
   }

   @Override
   protected final Bundle getGetServiceRequestExtraArgs() {
      // Builds the bundle from the options fixed in the constructor, so every request from one
      // client carries the same options.
      return this.options.toBundle();
   }

   @Override
   protected final String getServiceDescriptor() {
      // Same descriptor string as the queryLocalInterface lookup in createServiceInterface(); the two must stay equal.
      return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
   }

   @Override
   protected final String getStartServiceAction() {
      return "com.google.android.gms.auth.api.credentials.service.START";
   }

   @Override
   public final int getMinApkVersion() {
      return 12800000;
   }

   @Override
   protected final IInterface createServiceInterface(IBinder binder) {
      CredentialsServiceProxy proxy;
      // A null binder yields a null interface rather than a proxy.
      if(binder == null) {
         proxy = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
         // queryLocalInterface finds an IInterface only when the service object was attached in
         // this process; anything else, including a null result, gets a new proxy over the binder.
         if(local instanceof CredentialsServiceProxy) {
            proxy = (CredentialsServiceProxy)local;
         } else {
            proxy = new CredentialsServiceProxy(binder);
         }
      }

      return proxy;
   }
}
