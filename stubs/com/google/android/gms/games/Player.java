// Stand-in for a Play Games player.
package com.google.android.gms.games;

public interface Player {
    /** The player's display name. */
    String getDisplayName();
}
