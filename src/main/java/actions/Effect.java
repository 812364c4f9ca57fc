package actions;

/**
 * An effect run on a view: it starts when attached, runs as the view ticks and finishes once its
 * duration has passed. An effect with no duration runs until it is stopped.
 */
public class Effect {
    private final float duration;
    private float elapsed;

    /** duration: seconds the effect runs; 0 or less runs until stopped. */
    public Effect(float duration) {
        this.duration = duration;
    }

    public void update(float delta) {
        elapsed += delta;
    }

    public boolean isFinished() {
        return duration > 0 && elapsed >= duration;
    }
}
