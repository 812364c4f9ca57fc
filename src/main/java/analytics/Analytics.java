package analytics;

/**
 * Event and screen logging. track and trackScreen are the names some screens use for the same
 * two calls.
 */
public interface Analytics {

    void logEvent(String event);

    void logScreen(String screen);

    default void track(String event) {
        logEvent(event);
    }

    default void trackScreen(String screen) {
        logScreen(screen);
    }
}
