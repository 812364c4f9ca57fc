/*
 * Checks the IPC path both ways under Robolectric: BaseServiceProxy sends calls into the
 * in-process EchoService, whose stub checks the interface token and dispatches them, and
 * CredentialsServiceClient supplies its service's descriptor, start action and session arguments
 * and wraps binders. Each proxy test expects both parcels to be emptied by recycling, on success
 * and on a remote failure.
 */
package auth.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.auth.api.Auth.AuthCredentialsOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceBinderTest {
    private static final String CREDENTIALS = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    private final EchoService service = new EchoService();
    /**
     * The proxy wraps the stub directly, so transact runs in-process and the stub sees the proxy's
     * own parcels.
     */
    private final BaseServiceProxy proxy = new BaseServiceProxy(service, EchoService.DESCRIPTOR);

    @Test
    public void proxyTransactsAndRecyclesBothParcels() throws Exception {
        assertSame(service, proxy.asBinder());
        Parcel data = proxy.createRequestParcel();
        data.writeString("hi");
        proxy.transact(1, data);
        // A recycled parcel reports size 0, so this shows the proxy recycled the request after the
        // call.
        assertEquals(0, data.dataSize());
        assertEquals(0, service.lastReply.dataSize());

        Parcel failing = proxy.createRequestParcel();
        // Call 2 writes an exception into the reply, and the proxy is expected to read it back and
        // rethrow it as the same type.
        assertThrows(IllegalArgumentException.class, () -> proxy.transact(2, failing));
        // Recycling still happens when the remote call fails.
        assertEquals(0, failing.dataSize());
        assertEquals(0, service.lastReply.dataSize());
    }

    @Test
    public void stubAnswersItsDescriptorAndDispatchesTokenedCalls() throws Exception {
        assertSame(service, service.queryLocalInterface(EchoService.DESCRIPTOR));
        Parcel reply = Parcel.obtain();
        // The interface query needs no token in the data and answers with the descriptor.
        assertTrue(service.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(EchoService.DESCRIPTOR, reply.readString());

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(EchoService.DESCRIPTOR);
        data.writeString("x");
        Parcel echo = Parcel.obtain();
        assertTrue(service.transact(1, data, echo, 0));
        echo.readException();
        assertEquals("echo x", echo.readString());
    }

    @Test
    public void stubRefusesAWrongTokenAndReportsUnhandledCalls() throws Exception {
        BaseServiceProxy wrong = new BaseServiceProxy(service, "other.IService");
        // The proxy stamps its own descriptor on the request, which the stub rejects.
        assertThrows(SecurityException.class, () -> wrong.transact(1, wrong.createRequestParcel()));

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(EchoService.DESCRIPTOR);
        // A correct token with an unknown code falls through to the base stub and reports the call
        // as unhandled.
        assertFalse(service.transact(7, data, Parcel.obtain(), 0));
        // There is no token here, and the expected answer is false rather than a
        // SecurityException.
        assertFalse(service.transact(0x1000000, Parcel.obtain(), Parcel.obtain(), 0));
    }

    @Test
    public void credentialsClientDescribesItsServiceAndWrapsBinders() {
        CredentialsServiceClient client = newClient(null);
        assertEquals(CREDENTIALS, client.getServiceDescriptor());
        assertEquals("com.google.android.gms.auth.api.credentials.service.START", client.getStartServiceAction());
        assertEquals(12800000, client.getMinApkVersion());
        String session = client.getGetServiceRequestExtraArgs().getString(AuthCredentialsOptions.SESSION_ID);
        // With null options the client still generates a non-empty session id.
        assertTrue(session.length() > 0);

        // Given options get a fresh session id too; the caller's own options stay as they were.
        AuthCredentialsOptions given = new AuthCredentialsOptions(new AuthCredentialsOptions.Builder(AuthCredentialsOptions.DEFAULT).setSessionId("caller"));
        String other = newClient(given).getGetServiceRequestExtraArgs().getString(AuthCredentialsOptions.SESSION_ID);
        assertNotEquals(session, other);
        assertNotEquals("caller", other);
        // The client works on its own copy, so the caller's bundle still holds its session id.
        assertEquals("caller", given.toBundle().getString(AuthCredentialsOptions.SESSION_ID));

        assertNull(client.createServiceInterface(null));
        Binder remote = new Binder();
        CredentialsServiceProxy wrapped = (CredentialsServiceProxy) client.createServiceInterface(remote);
        assertSame(remote, wrapped.asBinder());
        // Once the binder carries a local interface under the credentials descriptor, the client
        // returns that interface instead of a new proxy.
        remote.attachInterface(wrapped, CREDENTIALS);
        assertSame(wrapped, client.createServiceInterface(remote));
    }

    private static CredentialsServiceClient newClient(AuthCredentialsOptions options) {
        return new CredentialsServiceClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new ClientSettings(), options, null, null);
    }
}
