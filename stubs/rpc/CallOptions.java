// Stand-in for the RPC library's immutable call options: settings and an executor.
package rpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class CallOptions {
    public static final CallOptions DEFAULT = new CallOptions(Collections.emptyList(), null);

    private final List<CallSetting> settings;
    private final Executor executor;

    private CallOptions(List<CallSetting> settings, Executor executor) {
        this.settings = settings;
        this.executor = executor;
    }

    /** A copy of these options with setting added after the others. */
    public CallOptions withSetting(CallSetting setting) {
        List<CallSetting> added = new ArrayList<>(settings);
        added.add(setting);
        return new CallOptions(Collections.unmodifiableList(added), executor);
    }

    /** A copy of these options that runs calls on executor. */
    public CallOptions withExecutor(Executor executor) {
        return new CallOptions(settings, executor);
    }

    public List<CallSetting> getSettings() {
        return settings;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** Names a custom option; toString() gives the name. */
    public static final class Key<T> {
        private final String name;

        private Key(String name) {
            this.name = name;
        }

        public static <T> Key<T> create(String name) {
            return new Key<>(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
