/*
 * Declares the lifecycle of an API client: connecting, pausing, resuming and disconnecting,
 * queueing API calls, removing request callbacks, reporting connection state and dumping
 * diagnostics.
 */
package api.connectionless;

import com.google.android.gms.common.api.internal.BaseImplementation;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ClientLifecycle {

   void connect();

   boolean removeCallback(ConnectionRequest request);

   void disconnect();

   void pause();

   void resume();

   BaseImplementation.ApiMethodImpl enqueueRequest(BaseImplementation.ApiMethodImpl apiCall);

   boolean isConnected();

   void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
