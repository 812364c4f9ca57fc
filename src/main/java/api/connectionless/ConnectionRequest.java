package api.connectionless;

/**
 * A request that ClientLifecycle.removeCallback takes back; it carries no calls of its own.
 */
public interface ConnectionRequest {
}
