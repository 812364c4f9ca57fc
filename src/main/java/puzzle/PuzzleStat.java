package puzzle;

/**
 * The HUD values the completion panel reads back from the sliding game's HUD.
 */
public class PuzzleStat {

    public static final Integer MOVEMENTS = PuzzleHud.ID_MOVES;
    public static final Integer TIME = PuzzleHud.ID_TIME;
}
