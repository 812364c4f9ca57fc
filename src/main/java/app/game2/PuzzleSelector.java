package app.game2;

/**
 * Keeps the one saved sliding puzzle in data/status/jrpuzzle.jr: width is the picture id, height
 * the size, count the moves, scale the seconds and grid the tile numbers. An empty file means no
 * saved puzzle.
 */
public class PuzzleSelector {
	private r1.a_2 statusFile = null;

	private LevelSettings state = null;

	public PuzzleSelector() {
		r1.a_2 statusFolder = null;

		try {
			statusFolder = k1.h_2.e.e("data/status");
			statusFile = k1.h_2.e.e("data/status/jrpuzzle.jr");
			if (!statusFile.d()) {
				if (!statusFolder.d()) {
					statusFolder.h();
				}
				statusFile.f().createNewFile();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private static u2.q_2 newJson() {
		u2.q_2 json = new u2.q_2();
		json.v(null);
		json.w(false);
		json.s(true);
		json.t(u2.t_2.c_2.json);
		json.a("puzzleState", LevelSettings.class);
		return json;
	}

	/**
	 * Returns the saved puzzle, or null when none is saved or the file cannot be read.
	 */
	public LevelSettings load() {
		LevelSettings saved = null;
		try {
			if (statusFile != null && statusFile.d()) {
				String in = statusFile.q();
				if (in != null && !in.trim().isEmpty()) {
					saved = newJson().e(LevelSettings.class, in);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * Changes memory only; call save to persist.
	 */
	public void setState(LevelSettings state) {
		this.state = state;
	}

	/**
	 * Returns false when there is nothing to save, no status file was resolved or the write threw.
	 */
	public boolean save() {
		boolean ret = false;
		if (statusFile != null && state != null) {
			try {
				String out = newJson().z(state, LevelSettings.class);
				statusFile.z(out, false);
				ret = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Forgets the saved puzzle, so that continue finds none.
	 */
	public void clear() {
		state = null;
		if (statusFile != null) {
			try {
				statusFile.z("", false);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
