package auth.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseServiceStub extends Binder implements IInterface {
   protected BaseServiceStub(String descriptor) {
      // Attaching this lets queryLocalInterface return the stub itself to callers in the same
      // process.
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above LAST_CALL_TRANSACTION are outside the user call range: Binder handles them
      // first, and only unhandled ones fall through, without a token check.
      if (code > IBinder.LAST_CALL_TRANSACTION) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data, reply, flags);
   }

   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      return false;
   }
}
