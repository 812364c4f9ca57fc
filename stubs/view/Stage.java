// Stands in for libGDX's Camera (readable alias); members on graphics.Stage.
package view;

public class Stage extends s1.a_2 {

    public Stage(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
