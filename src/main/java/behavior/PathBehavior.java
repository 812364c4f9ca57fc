package behavior;

import app.sprite.BaseAgent;

/** The sprite moving along its path (behavior type 4), or along it reversed (type 5). */
public class PathBehavior extends MoveBehavior {

    public PathBehavior(BaseAgent agent) {
        super(agent, false);
    }

    public PathBehavior(BaseAgent agent, boolean reverse) {
        super(agent, reverse);
    }
}
