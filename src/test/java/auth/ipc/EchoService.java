/*
 * Gives the binder tests a stub whose replies they can inspect: lastReply keeps each call's reply
 * parcel, so a test can check afterwards that the proxy recycled it.
 */
package auth.ipc;

import android.os.Parcel;

/** A service stub for tests: call 1 answers "echo " and its string argument, call 2 fails remotely. */
public class EchoService extends BaseServiceStub {
    public static final String DESCRIPTOR = "test.IEchoService";
    public Parcel lastReply;

    public EchoService() {
        super(DESCRIPTOR);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        lastReply = reply;
        if (code == 1) {
            reply.writeNoException();
            reply.writeString("echo " + data.readString());
            return true;
        }
        if (code == 2) {
            reply.writeException(new IllegalArgumentException("remote failure"));
            return true;
        }
        // Other codes go to the base stub, and the tests expect false from it.
        return super.dispatchTransaction(code, data, reply, flags);
    }
}
