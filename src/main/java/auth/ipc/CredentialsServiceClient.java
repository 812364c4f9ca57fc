package auth.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import i4.g_2;

public final class CredentialsServiceClient extends GmsClient {
   private final g_2 options;

   public CredentialsServiceClient(Context context, Looper looper, ClientSettings settings, g_2 options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
      super(context, looper, 68, settings, connectionCallbacks, connectionFailedListener);
      i4.f_2 builder;
      // Null options fall back to g_2.r. Either way ClientOptions.generate() is applied, and the
      // field holds a newly built g_2, never the caller's instance.
      if(options == null) {
         builder = new i4.f_2(g_2.r);
      } else {
         builder = new i4.f_2(options);
      }

      builder.a(ClientOptions.generate());
      this.options = new g_2(builder);
   }

   @Override
   protected final Bundle getGetServiceRequestExtraArgs() {
      return this.options.a();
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
      // A null binder yields null rather than a proxy.
      if(binder == null) {
         proxy = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
         // An existing local CredentialsServiceProxy is reused; any other binder gets wrapped in a
         // new proxy.
         if(local instanceof CredentialsServiceProxy) {
            proxy = (CredentialsServiceProxy)local;
         } else {
            proxy = new CredentialsServiceProxy(binder);
         }
      }

      return proxy;
   }
}
