// Stand-in for an engine frame hook the game calls around its update; nothing to do here.
package frame;

public final class FrameUtil {
    private FrameUtil() {
    }

    public static void sync() {
    }
}
