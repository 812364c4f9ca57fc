package behavior;

import app.sprite.BaseAgent;

/**
 * Moves the sprite along the path of its follower, one step a frame, and finishes at the path's
 * end. The follower is rewound when the move starts, so each move runs its whole path.
 */
public class MoveBehavior extends Behavior {
    private final boolean reverse;
    private boolean started;

    public MoveBehavior(BaseAgent agent, boolean reverse) {
        super(agent);
        this.reverse = reverse;
    }

    @Override
    public void update(float delta) {
        if (!started) {
            started = true;
            if (reverse) {
                agent.setReverse(true);
            }
            agent.reset();
        }
        agent.addBehavior(this);
    }
}
