// Stand-in for libGDX's Gdx under a readable name; the Android backend fills the field.
package core;

import backend.AndroidGraphics;

public final class Engine {
    /** Graphics: getDeltaTime. */
    public static AndroidGraphics time;

    private Engine() {
    }
}
