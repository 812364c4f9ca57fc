/*
 * Checks ClientStub through a minimal subclass. withValue and withExecutor give new stubs on the
 * same channel, whose options add the setting or executor while the source stub's options stay
 * unchanged. A null channel or null options throws NullPointerException naming the argument, and
 * StubSupport.rejectRunnable follows an environment variable.
 */
package stub;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.Executor;
import org.junit.Test;
import rpc.CallOptions;
import rpc.CallSetting;
import rpc.Channel;

public class ClientStubTest {
    /** ClientStub has no subclass in the code; this one keeps the channel it was built on. */
    static class TestStub extends ClientStub<TestStub> {
        final Channel channel;

        TestStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
            this.channel = channel;
        }

        @Override
        protected TestStub build(Channel channel, CallOptions callOptions) {
            // The checks on the channel and options of derived stubs rely on this passing both
            // arguments through unchanged.
            return new TestStub(channel, callOptions);
        }
    }

    @Test
    public void withValueAndWithExecutorGiveANewStubOnTheSameChannel() {
        Channel channel = new Channel() {};
        TestStub stub = new TestStub(channel, CallOptions.DEFAULT);
        CallSetting setting = new CallSetting();
        Executor executor = Runnable::run;
        TestStub valued = stub.withValue(setting);
        TestStub executed = valued.withExecutor(executor);
        assertSame(channel, valued.channel);
        assertSame(channel, executed.channel);
        assertEquals(Arrays.asList(setting), valued.getCallOptions().getSettings());
        assertEquals(Arrays.asList(setting), executed.getCallOptions().getSettings());
        assertSame(executor, executed.getCallOptions().getExecutor());
        // The executor appears only on the stub derived from valued, while valued keeps the
        // setting it was built with, so each call yields separate options.
        assertNull(valued.getCallOptions().getExecutor());
        assertSame(CallOptions.DEFAULT, stub.getCallOptions());
    }

    @Test
    public void nullChannelOrOptionsAreRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> new TestStub(null, CallOptions.DEFAULT));
        assertEquals("channel", e.getMessage());
        e = assertThrows(NullPointerException.class, () -> new TestStub(new Channel() {}, null));
        assertEquals("callOptions", e.getMessage());
    }

    @Test
    public void rejectRunnableReadsItsEnvironmentVariable() {
        // The expectation is true only when the variable holds "true" in any letter case; when it
        // is unset, System.getenv gives null and the expectation is false.
        assertEquals("true".equalsIgnoreCase(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE")), StubSupport.rejectRunnable);
    }
}
