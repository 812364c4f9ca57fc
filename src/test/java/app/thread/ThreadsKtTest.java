/*
 * Tests startThread, which builds a thread from start, daemon, context class loader, name and
 * priority arguments and runs the block on it when start is true. startThread$default follows
 * Kotlin's default-argument convention: each bit set in the mask replaces that argument with its
 * default.
 */
package app.thread;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;

public class ThreadsKtTest {
    @Test
    public void startsAThreadWithTheGivenSettingsThatRunsTheBlock() throws Exception {
        AtomicReference<Thread> ran = new AtomicReference<>();
        ClassLoader loader = new ClassLoader() {};
        // start is true, so the block runs at once on the new thread.
        Thread thread = ThreadsKt.startThread(true, true, loader, "worker", 3, () -> {
            ran.set(Thread.currentThread());
            return Unit.INSTANCE;
        });
        // A bounded wait, so a thread that never ends cannot hang the test.
        thread.join(5000);
        assertSame(thread, ran.get());
        assertTrue(thread.isDaemon());
        assertEquals("worker", thread.getName());
        assertEquals(3, thread.getPriority());
        assertSame(loader, thread.getContextClassLoader());
    }

    @Test
    public void nullBlockAndBadPriorityAreRefused() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ThreadsKt.startThread(true, false, null, null, 0, null));
        assertTrue(e.getMessage().endsWith("parameter block"));
        Function0<Unit> block = () -> Unit.INSTANCE;
        assertThrows(IllegalArgumentException.class,
                () -> ThreadsKt.startThread(false, false, null, null, 11, block));
    }

    @Test
    public void defaultMaskReplacesTheMarkedArguments() {
        Function0<Unit> block = () -> Unit.INSTANCE;
        Thread given = ThreadsKt.startThread$default(false, true, null, "given", 2, block, 0, null);
        // start false leaves the thread unstarted.
        assertEquals(Thread.State.NEW, given.getState());
        assertTrue(given.isDaemon());
        assertEquals("given", given.getName());
        assertEquals(2, given.getPriority());
        // 0x1E sets bits 1 to 4, so daemon, loader, name and priority take their defaults while
        // start, bit 0, stays false: not daemon, a generated name and the caller's priority.
        Thread defaulted = ThreadsKt.startThread$default(false, true, null, "given", 2, block, 0x1E, null);
        assertEquals(Thread.State.NEW, defaulted.getState());
        assertFalse(defaulted.isDaemon());
        assertNotEquals("given", defaulted.getName());
        assertEquals(Thread.currentThread().getPriority(), defaulted.getPriority());
    }
}
