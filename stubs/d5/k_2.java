// Stand-in for a Play Games player (obfuscated name).
package d5;

public interface k_2 {
    /** The player's display name. */
    String o();
}
