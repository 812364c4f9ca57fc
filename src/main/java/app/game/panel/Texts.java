package app.game.panel;

import app.game.GameResources;

/** The game's strings in the current language. */
final class Texts {

    private Texts() {
    }

    static String get(String key) {
        return GameResources.instance.strings.get(key);
    }
}
