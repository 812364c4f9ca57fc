/*
 * Holds package-private stub settings: a flag read from the environment at class load, and a
 * call-option key for a three-value stub type.
 */
package stub;

import com.google.common.base.Strings;
import java.util.logging.Logger;
import rpc.CallOptions;

public final class StubSupport {
    private static final Logger logger = Logger.getLogger(StubSupport.class.getName());

    /**
     * True only when the variable is set and parses as true, ignoring case.
     */
    static boolean rejectRunnable = !Strings.isNullOrEmpty(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"))
            && Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));

    private StubSupport() {}

    static final CallOptions.Key<StubType> stubTypeKey = CallOptions.Key.create("internal-stub-type");

    enum StubType {
        BLOCKING, FUTURE, ASYNC
    }
}
