// Stands in for libGDX's utils.Align under the readable name the blocks panel uses.
package app.stage;

public class Alignment {

    public static final int CENTER = com.badlogic.gdx.utils.Align.center;
}
