package behavior;

import app.sprite.BaseAgent;

/**
 * Scales the sprite over a short time and finishes: down to nothing when it is being removed,
 * up to its full size when it appears.
 */
public class RemoveBehavior extends Behavior {
    private static final float DURATION = 0.3f;
    private final boolean remove;
    private float elapsed;

    public RemoveBehavior(BaseAgent agent, boolean remove) {
        super(agent);
        this.remove = remove;
    }

    @Override
    public void update(float delta) {
        elapsed = Math.min(elapsed + delta, DURATION);
        float progress = elapsed / DURATION;
        agent.setScale(remove ? 1f - progress : progress);
        if (elapsed >= DURATION) {
            finished = true;
        }
    }
}
