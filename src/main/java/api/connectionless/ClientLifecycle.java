package api.connectionless;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ClientLifecycle {

   void connect();

   boolean removeCallback(ConnectionRequest request);

   void disconnect();

   void pause();

   void resume();

   /**
    * Takes and returns the same call type, so an implementation may hand back the queued call.
    */
   com.google.android.gms.common.api.internal.b_2 enqueueRequest(com.google.android.gms.common.api.internal.b_2 apiCall);

   boolean isConnected();

   void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
