package game.scene;

/** Widget ids shared by the tutorials. */
public final class GameConstants {
    /** The tutorials' shared extra panel, shown and hidden with the pages. */
    public static final Integer SHARED_PANEL_ID = -10009;
    public static final Integer EXTRA_VIEW_ID = SHARED_PANEL_ID;

    private GameConstants() {
    }
}
