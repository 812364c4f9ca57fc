package app.game;

/** The fonts and strings the HUD widgets use: the current GameResources, set as it is created. */
public final class Styles {
    public static GameResources DEFAULT;

    private Styles() {
    }
}
