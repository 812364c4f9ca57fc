package behavior;

import app.sprite.BaseAgent;

/** The sprite scaling up as it appears (behavior type 2) or down as it is removed (type 3). */
public class ScaleBehavior extends RemoveBehavior {

    public ScaleBehavior(BaseAgent agent) {
        super(agent, false);
    }

    public ScaleBehavior(BaseAgent agent, boolean remove) {
        super(agent, remove);
    }
}
