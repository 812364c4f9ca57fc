// Stand-in for libGDX's InputMultiplexer, with add standing for addProcessor.
package theme;

import com.badlogic.gdx.InputProcessor;

public class InputMultiplexer extends com.badlogic.gdx.InputMultiplexer {
    public void add(InputProcessor processor) {
        addProcessor(processor);
    }
}
