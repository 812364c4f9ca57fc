// Stand-in for libGDX's application/screen lifecycle: the calls the Android backend makes on the game.
package theme;

public interface Lifecycle {
    void create();

    /** Called once, after create, before the first frame. */
    void show();

    void hide();

    /** Called every frame; the frame's delta time is on Gdx.graphics. */
    void render();

    void dispose();

    void resize(int width, int height);
}
