package puzzle;

/**
 * Action codes of the sliding game that GameManager handles.
 */
public class PuzzleCodes {

    /**
     * Opens the solved picture over the game (PuzzleOriginalScreen).
     */
    public static final int ORIGINAL_SCREEN = 70;
}
