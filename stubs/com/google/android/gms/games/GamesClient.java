// Stand-in for the Play Games popups client: keeps where popups would show.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    public int gravity;
    public View view;

    GamesClient() {
    }

    /** Sets the popups' gravity. */
    public void setGravityForPopups(int gravity) {
        this.gravity = gravity;
    }

    /** Sets the view popups show over. */
    public void setViewForPopups(View view) {
        this.view = view;
    }
}
