/*
 * Base of a client whose calls all fail with UnsupportedOperationException carrying one fixed
 * message. A subclass overrides only the calls it really supports, and every call it leaves alone
 * keeps failing in the same way.
 */
package api.connectionless;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ConnectionCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Not a Throwable: the base of a client that supports no call. Each call throws
 * UnsupportedOperationException with the message given here, except the ones a subclass
 * overrides.
 */
public class UnsupportedApiClient implements ClientLifecycle {
   /**
    * This is the one message that every throw below carries, so a failure points back to the
    * instance that raised it.
    */
   private final String message;

   public UnsupportedApiClient(String message) {
      this.message = message;
   }

   public void addConnectionCallback(ConnectionCallback callback) {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * The exception is raised before apiCall is used, so a queued call is never started or changed.
    */
   public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T apiCall) {
      throw new UnsupportedOperationException(this.message);
   }

   public Looper getLooper() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public void connect() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public boolean removeCallback(ConnectionRequest request) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public void disconnect() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public void pause() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public void resume() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public BaseImplementation.ApiMethodImpl enqueueRequest(BaseImplementation.ApiMethodImpl apiCall) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public boolean isConnected() {
      // It throws instead of reporting false, so code that checks the connection state needs a
      // subclass that overrides this.
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      throw new UnsupportedOperationException(this.message);
   }
}
