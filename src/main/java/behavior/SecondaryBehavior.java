package behavior;

import app.sprite.BaseAgent;

/** The sprite appearing (behavior type 2) or being removed (type 3). */
public class SecondaryBehavior extends RemoveBehavior {

    public SecondaryBehavior(BaseAgent agent) {
        super(agent, false);
    }

    public SecondaryBehavior(BaseAgent agent, boolean remove) {
        super(agent, remove);
    }
}
