// Stand-in for libGDX's InputMultiplexer under another name (see theme.InputMultiplexer).
package theme;

public class InputGroup extends InputMultiplexer {
}
