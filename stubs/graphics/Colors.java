// Stands in for a holder of libGDX Color constants; BACKGROUND is the game's cream clear colour (GameManager).
package graphics;


public class Colors {

    public static final Color BACKGROUND = new Color(250f / 255f, 244f / 255f, 227f / 255f, 1f);
}
