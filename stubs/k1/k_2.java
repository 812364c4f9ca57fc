// Stand-in for libGDX's InputMultiplexer under its obfuscated name, with j standing for addProcessor.
package k1;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

public class k_2 extends InputMultiplexer {
    public void j(InputProcessor processor) {
        addProcessor(processor);
    }
}
