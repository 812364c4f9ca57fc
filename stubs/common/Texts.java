// Stand-in for the RPC library's string helpers.
package common;

public final class Texts {
    private Texts() {}

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
