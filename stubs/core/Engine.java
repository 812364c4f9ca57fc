// Stand-in for libGDX's Gdx under a readable name; the Android backend fills the field.
package core;

import p1.p_2;

public final class Engine {
    /** Graphics: getDeltaTime. */
    public static p_2 time;

    private Engine() {
    }
}
