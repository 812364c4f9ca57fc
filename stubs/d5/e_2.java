// Stand-in for the Play Games popups client (obfuscated name): keeps where popups would show.
package d5;

import android.view.View;

public class e_2 {
    public int gravity;
    public View view;

    e_2() {
    }

    /** Sets the popups' gravity. */
    public void j(int gravity) {
        this.gravity = gravity;
    }

    /** Sets the view popups show over. */
    public void f(View view) {
        this.view = view;
    }
}
