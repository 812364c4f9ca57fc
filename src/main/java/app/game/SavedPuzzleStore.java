package app.game;

/**
 * Keeps the one saved sliding puzzle in data/status/jrpuzzle.jr: width is the picture id, height
 * the size, count the moves, scale the seconds and grid the tile numbers. An empty file means no
 * saved puzzle.
 */
public class SavedPuzzleStore {
	private final StatusFile<PuzzleState> statusFile =
			new StatusFile<PuzzleState>("jrpuzzle.jr", "puzzleState", PuzzleState.class);

	private PuzzleState state = null;

	/**
	 * Returns the saved puzzle, or null when none is saved or the file cannot be read.
	 */
	public PuzzleState load() {
		return statusFile.read();
	}

	/**
	 * Changes memory only; call save to persist.
	 */
	public void setState(PuzzleState state) {
		this.state = state;
	}

	/**
	 * Returns false when there is nothing to save, no status file was resolved or the write threw.
	 */
	public boolean save() {
		return state != null && statusFile.write(state);
	}

	/**
	 * Forgets the saved puzzle, so that continue finds none.
	 */
	public void clear() {
		state = null;
		statusFile.write(null);
	}
}
