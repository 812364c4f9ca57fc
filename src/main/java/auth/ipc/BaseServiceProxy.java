/*
 * Client side of a Binder interface: createRequestParcel starts each request with the descriptor's
 * interface token, and transact sends it to the remote binder and rethrows any exception the reply
 * carries.
 */
package auth.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseServiceProxy implements IInterface {
   private final IBinder remote;
   private final String descriptor;

   protected BaseServiceProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   protected final void transact(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         // Flags 0 makes a blocking two-way call, so the reply is filled before readException
         // reads it.
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         // The caller's data parcel is recycled here as well, so it must not be used after
         // transact.
         data.recycle();
         reply.recycle();
      }
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   protected final Parcel createRequestParcel() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(this.descriptor);
      return parcel;
   }
}
