package analytics;

/**
 * Event and screen logging.
 */
public interface Analytics {

    void logEvent(String event);

    void logScreen(String screen);
}
