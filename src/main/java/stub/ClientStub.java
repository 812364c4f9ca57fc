package stub;

import com.google.common.base.Preconditions;
import java.util.concurrent.Executor;
import rpc.CallOptions;
import rpc.CallSetting;
import rpc.Channel;

/**
 * S is the concrete stub type, so withValue and withExecutor return the subclass rather than
 * ClientStub.
 */
public abstract class ClientStub<S extends ClientStub<S>> {
    private final Channel channel;
    private final CallOptions callOptions;

    /**
     * Obetener las opcioones de la llamada actual.
     */
    public final CallOptions getCallOptions() {
        return callOptions;
    }

    /**
     * Devolver un stub nuevo con el valor dado agregado a las opciones de llamada.
     *
     * <p>Por defecto, los stubs van a tener el mismo conjunto de opciones de llamadas que esta instancia.
     */
    public final S withValue(CallSetting value) {
        // The channel is kept and only the options change. This instance stays unchanged because
        // both fields are final.
        return build(channel, callOptions.withSetting(value));
    }

    /**
     * Return a new stub that uses the given executor.
     *
     * <p>By default, the stub will have the same call options as this instance.
     */
    public final S withExecutor(Executor executor) {
        // Same as withValue: a new stub on the same channel is returned and this one is left as
        // is.
        return build(channel, callOptions.withExecutor(executor));
    }

    /**
     * Subclasses should override this method to implement {@link #withValue} and {@link #withExecutor},
     * passing in the channel and new instance of {@code CallOptions}.
     */
    protected abstract S build(Channel channel, CallOptions callOptions);

    /**
     * Both arguments pass through Preconditions.checkNotNull before they are stored.
     */
    protected ClientStub(Channel channel, CallOptions callOptions) {
        this.channel = Preconditions.checkNotNull(channel, "channel");
        this.callOptions = Preconditions.checkNotNull(callOptions, "callOptions");
    }

    /**
     * Factory interface which allows creation of stubs for {@link ClientStub}.
     */
    public interface StubFactory<T extends ClientStub<T>> {

        /**
         * Creates a new stub from the given {@link Channel} and call options.
         */
        T create(Channel channel, CallOptions callOptions);
    }
}
