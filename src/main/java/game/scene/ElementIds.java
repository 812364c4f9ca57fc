package game.scene;

/** Widget ids shared by the panels. */
public final class ElementIds {
    /** The coin counter; a tap on it opens the shop. The same id as SceneView.TIMEOUT_MS. */
    public static final Integer COIN_HUD = SceneView.TIMEOUT_MS;

    private ElementIds() {
    }
}
