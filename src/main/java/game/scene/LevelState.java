/*
 * Per-level settings that resetState fills with defaults: a time limit of 1400, difficulty 1,
 * current level 0, no selected index (-1) and a 201 by 27 frame. getCurrentLevel is the only
 * accessor.
 */
package game.scene;

public class LevelState {
    private int flags;
    private int counterA = 0;
    private int counterB = 0;
    private int timeLimit;
    private float angle;
    private float offset;
    private float speed;
    private int currentLevel;
    private int frameWidth;
    private int selectedIndex;
    private int frameHeight;
    private int retries;
    private float ratio;
    private int difficulty;
    private int phase;

    public LevelState() {
        resetState();
    }

    /**
     * Called by the constructor after the field initialisers set counterA and counterB to 0;
     * resetState leaves those two alone.
     */
    private void resetState() {
        timeLimit = 1400;
        difficulty = 1;
        currentLevel = 0;
        selectedIndex = -1;
        phase = 0;
        offset = 0;
        speed = 0;
        frameWidth = 201;
        frameHeight = 27;
        ratio = 0;
        retries = 0;
        angle = 0;
        flags = 0;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }
}
