/*
 * Holds one LevelStore in a process-wide singleton. init creates it only when none exists, release
 * drops it, and instance is null in between, so init must run before instance.getState() is read.
 */
package app.menu;

import tiles.LevelStore;

public class SharedState {
    public static SharedState instance;
    private LevelStore state = new LevelStore();

    private SharedState() {}

    public static void release() {
        if (instance != null) {
            // Reset the singleton instance
            instance = null;
        }
    }

    public static void init() {
        // Initialize the singleton instance
        if (instance == null) {
            instance = new SharedState();
        }
    }

    public LevelStore getState() {
        return this.state;
    }
}
