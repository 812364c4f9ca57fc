/*
 * Tests a wrapper over a Google API client: execute hands each call to the client's enqueued list
 * and returns it, getLooper gives the client's looper, and addConnectionCallback does nothing.
 * Five other calls (connect, disconnect, isConnected, enqueueRequest and removeCallback) must each
 * throw UnsupportedOperationException with one fixed message.
 */
package api.connectionless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.util.List;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionlessClientWrapperTest {
    private final GoogleApi client = new GoogleApi(Looper.getMainLooper());
    private final ConnectionlessClientWrapper wrapper = new ConnectionlessClientWrapper(client);

    @Test
    public void forwardsCallsAndLooperAndIgnoresCallbacks() {
        BaseImplementation.ApiMethodImpl<Result, Api.AnyClient> call = new BaseImplementation.ApiMethodImpl<>();
        assertSame(call, wrapper.execute(call));
        assertEquals(List.of(call), client.enqueued);
        assertSame(Looper.getMainLooper(), wrapper.getLooper());
        // There is no assertion here; the test passes as long as a null callback is accepted
        // without throwing.
        wrapper.addConnectionCallback(null);
    }

    @Test
    public void refusesEveryOtherCall() {
        // Each lambda or method reference is run by assertThrows, so one failing call stops the
        // loop and names the test.
        for (ThrowingRunnable call : new ThrowingRunnable[] {wrapper::connect, wrapper::disconnect, wrapper::isConnected,
                () -> wrapper.enqueueRequest(new BaseImplementation.ApiMethodImpl<>()), () -> wrapper.removeCallback(null)}) {
            UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, call);
            assertEquals("Method is not supported by connectionless client. APIs supporting connectionless client"
                    + " must not call this method.", e.getMessage());
        }
    }
}
