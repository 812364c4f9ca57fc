package game.scene;

/** Widget ids shared by the tutorials. */
public final class GameConstants {
    /**
     * The panels' background id. The tutorials show and hide it with their pages, but neither
     * tutorial has a child with it, so those calls change nothing.
     */
    public static final Integer SHARED_PANEL_ID = -10009;

    private GameConstants() {
    }
}
