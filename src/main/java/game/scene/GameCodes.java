package game.scene;

/** Widget ids of the main menu. */
public final class GameCodes {
    /** The coin counter, the same id as SceneView.TIMEOUT_MS; its action is 56, the shop. */
    public static final Integer COINS = SceneView.TIMEOUT_MS;

    private GameCodes() {
    }
}
