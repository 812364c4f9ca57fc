package behavior;

import app.sprite.BaseAgent;

/** The sprite moving along its path (behavior type 4), or along it reversed (type 5). */
public class TertiaryBehavior extends MoveBehavior {

    public TertiaryBehavior(BaseAgent agent) {
        super(agent, false);
    }

    public TertiaryBehavior(BaseAgent agent, boolean reverse) {
        super(agent, reverse);
    }
}
