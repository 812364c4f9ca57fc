package behavior;

import app.sprite.BaseAgent;

/** Something a sprite does over several frames; the sprite drops it once finished is set. */
public abstract class Behavior {
    public boolean finished;
    protected final BaseAgent agent;

    protected Behavior(BaseAgent agent) {
        this.agent = agent;
    }

    /** Runs the behavior for delta seconds. */
    public abstract void update(float delta);
}
