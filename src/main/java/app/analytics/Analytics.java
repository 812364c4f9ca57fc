package app.analytics;

import java.util.Map;

/**
 * The platform's analytics, events with parameters and the current screen. The game's plain calls
 * reach them through the defaults, so one object serves both interfaces.
 */
public interface Analytics extends analytics.Analytics {

    void setScreen(String screen);

    void logEvent(String event, Map parameters);

    @Override
    default void logEvent(String event) {
        logEvent(event, null);
    }

    @Override
    default void logScreen(String screen) {
        setScreen(screen);
    }
}
