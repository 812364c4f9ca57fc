package app.game;

/** The game's strings in the current language, with {0} replaced by an argument where given. */
final class Localizer {

    private Localizer() {
    }

    static String translate(String key) {
        return GameResources.instance.strings.get(key);
    }

    static String translate(String key, String argument) {
        return translate(key).replace("{0}", argument);
    }
}
