package app.thread;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadsKt {

    /**
     * Start a thread that invokes {@code block} when executed.
     *
     * @param start Whether to immediately start the thread.
     * @param isDaemon Whether the thread should run as a daemon.
     * @param contextClassLoader The ClassLoader to use for loading classes and resources in this thread.
     * @param name The thread's name.
     * @param priority The thread's priority.
     * @param block The block for this thread to run when executed.
     *
     * @return The newly created thread.
     */
    public static final Thread startThread(boolean start, boolean isDaemon,
                                           ClassLoader contextClassLoader,
                                           String name, int priority,
                                           Function0<Unit> block) {
        // Rejects a null block before any thread is created.
        Intrinsics.checkNotNullParameter(block, "block");
        Thread thread=new Thread() {
            @Override
            public void run() {
                block.invoke();
            }
        };
        if (isDaemon) {
            thread.setDaemon(true);
        }
        // Zero or a negative value keeps the default priority; the $default path passes -1 for
        // this.
        if (priority > 0) {
            thread.setPriority(priority);
        }
        if (name != null) {
            thread.setName(name);
        }
        if (contextClassLoader != null) {
            thread.setContextClassLoader(contextClassLoader);
        }
        // With start false the thread is returned unstarted, and the caller must start it.
        if (start) {
            thread.start();
        }
        return thread;
    }

    /**
     * Calls {@link #startThread} with defaults for the arguments whose bit is set in {@code mask}.
     */
    public static Thread startThread$default(boolean start, boolean isDaemon,
                                             ClassLoader contextClassLoader,
                                             String name, int priority,
                                             Function0 block, int mask, Object marker) {
        // Mask bits pick defaults: 1 start true, 2 daemon false, 4 loader null, 8 name null, 0x10
        // priority -1. For example, mask 0x1C keeps the given start and daemon flags and defaults
        // the rest.
        return startThread((mask & 1) != 0 ? true : start, (mask & 2) != 0 ? false : isDaemon,
                (mask & 4) != 0 ? null : contextClassLoader,
                (mask & 8) != 0 ? null : name, (mask & 0x10) != 0 ? -1 : priority, block);
    }
}
