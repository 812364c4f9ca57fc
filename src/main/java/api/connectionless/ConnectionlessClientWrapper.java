package api.connectionless;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ConnectionCallback;

/**
 * Extends the client that supports no call, so this wrapper carries the fixed message below and
 * forwards only the calls overridden here.
 */
public final class ConnectionlessClientWrapper extends UnsupportedApiClient {
   private final GoogleApi client;

   public ConnectionlessClientWrapper(GoogleApi client) {
      super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
      this.client = client;
   }

   /**
    * Does nothing, so a callback passed here is never stored or invoked.
    */
   @Override
   public final void addConnectionCallback(ConnectionCallback callback) {
   }

   /**
    * Forwarded unchanged to the wrapped client, which also supplies the Looper.
    */
   @Override
   public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T apiCall) {
      return this.client.doWrite(apiCall);
   }

   @Override
   public final Looper getLooper() {
      return this.client.getLooper();
   }
}
