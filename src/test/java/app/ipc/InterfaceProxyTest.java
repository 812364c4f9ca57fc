/*
 * Runs InterfaceProxy against a local EchoService under Robolectric: obtainRequestParcel starts
 * the request with the service's interface token, and transactAndRead sends it under a transaction
 * code and returns the reply. The proxy recycles the request in both cases and the reply too on
 * failure, so a caller recycles only a returned reply.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import auth.ipc.EchoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterfaceProxyTest {
    private final EchoService service = new EchoService();
    private final InterfaceProxy proxy = new InterfaceProxy(service, EchoService.DESCRIPTOR);

    @Test
    public void writesTheTokenFirstAndReturnsTheReply() throws Exception {
        Parcel request = proxy.obtainRequestParcel();
        request.writeString("hi");
        Parcel reply = proxy.transactAndRead(1, request);
        assertEquals("echo hi", reply.readString());
        // A recycled parcel reports a data size of zero.
        assertEquals(0, request.dataSize()); // recycled
        reply.recycle();
    }

    @Test
    public void rethrowsARemoteFailureAndRecyclesBothParcels() {
        Parcel request = proxy.obtainRequestParcel();
        // Code 2 makes the service answer with a failure, which the proxy throws here.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> proxy.transactAndRead(2, request));
        assertEquals("remote failure", e.getMessage());
        assertEquals(0, request.dataSize());
        assertEquals(0, service.lastReply.dataSize());
    }
}
