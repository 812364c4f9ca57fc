package app.sprite;

import behavior.Behavior;

public interface Agent {
    void setReverse(boolean value);

    // Sets the scale.
    void setScale(float value);
    float getScale();
    

    void addBehavior(Behavior behavior);

    // Moves to the given position.
    void setPosition(float x, float y);

    /**
     * BaseAgent reads this from its path follower's bounds.
     */
    float getBoundsX();
    float getBoundsY();

    void reset();

    boolean isVisible();

    void setVisible(boolean visible);

    void setInteractive(boolean interactive);

    void addRotation(float rotation);

    // Horizontal position.
    float getX();

    // Vertical position.
    float getY();

    /**
     * BaseAgent calls this once for each behavior it finds finished during an update.
     */
    void onFinished();

}
