package api.connectionless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.b_2;

import java.util.List;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionlessClientWrapperTest {
    private final c_2 client = new c_2(Looper.getMainLooper());
    private final ConnectionlessClientWrapper wrapper = new ConnectionlessClientWrapper(client);

    @Test
    public void forwardsCallsAndLooperAndIgnoresCallbacks() {
        b_2<p4.g_2, a_2.b_2> call = new b_2<>();
        assertSame(call, wrapper.e(call));
        assertEquals(List.of(call), client.enqueued);
        assertSame(Looper.getMainLooper(), wrapper.g());
        wrapper.m(null);
    }

    @Test
    public void refusesEveryOtherCall() {
        for (ThrowingRunnable call : new ThrowingRunnable[] {wrapper::connect, wrapper::disconnect, wrapper::isConnected,
                () -> wrapper.enqueueRequest(new b_2<>()), () -> wrapper.removeCallback(null)}) {
            UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, call);
            assertEquals("Method is not supported by connectionless client. APIs supporting connectionless client"
                    + " must not call this method.", e.getMessage());
        }
    }
}
