package behavior;

import app.sprite.BaseAgent;

/** A short pulse of the sprite (behavior type 1): it grows a little and returns to its size. */
public class PulseBehavior extends Behavior {
    private static final float DURATION = 0.3f;
    private float elapsed;

    public PulseBehavior(BaseAgent agent) {
        super(agent);
    }

    @Override
    public void update(float delta) {
        elapsed = Math.min(elapsed + delta, DURATION);
        float progress = elapsed / DURATION;
        agent.setScale(1f + 0.2f * (float) Math.sin(Math.PI * progress));
        if (elapsed >= DURATION) {
            agent.setScale(1f);
            finished = true;
        }
    }
}
