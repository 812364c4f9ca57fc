// Stand-in for an engine animation helper the menu screen creates and releases; it holds nothing.
package anim;

public class Animator {
    public void release() {
    }
}
