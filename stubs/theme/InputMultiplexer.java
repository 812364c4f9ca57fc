// Stand-in for libGDX's InputMultiplexer under the name theme.InputMultiplexer.
package theme;

public class InputMultiplexer extends com.badlogic.gdx.InputMultiplexer {
}
