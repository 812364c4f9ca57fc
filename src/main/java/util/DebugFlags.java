package util;

/** Debug switches; all off in the game. */
public final class DebugFlags {
    /** Draws the map's overlay shapes. */
    public static boolean overlays = false;

    private DebugFlags() {
    }
}
