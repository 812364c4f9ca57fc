package app.game2;

import game.scene.PlayerStats;

/**
 * Keeps the player's progress in data/status/jrstatus.jr: coins, trophies, best times, timers,
 * flags and the saved blocks board. The stats are read once; save writes back the same object.
 */
public class Transition {
	private r1.a_2 statusFile = null;

	private PlayerStats stats = null;

	public Transition() {
		u2.q_2 json = newJson();

		r1.a_2 statusFolder = null;

		try {
			statusFolder = k1.h_2.e.e("data/status");
			statusFile = k1.h_2.e.e("data/status/jrstatus.jr");
			if (!statusFile.d()) {
				if (!statusFolder.d()) {
					statusFolder.h();
				}
				statusFile.f().createNewFile();
			} else {
				stats = json.e(PlayerStats.class, statusFile.q());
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
		json.a("playerStats", PlayerStats.class);
		return json;
	}

	/**
	 * A missing, empty or unreadable file gives fresh stats, which the next save writes.
	 */
	public PlayerStats getStats() {
		if (stats == null) {
			stats = new PlayerStats();
		}
		return stats;
	}

	/**
	 * Every save follows progress or a purchase, so it also marks the progress that the rate
	 * prompt waits for. Returns false when no status file was resolved or the write threw.
	 */
	public boolean save() {
		boolean ret = false;
		if (statusFile != null) {
			try {
				getStats().dirty = true;
				String out = newJson().z(getStats(), PlayerStats.class);
				statusFile.z(out, false);
				ret = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Called when a blocks game ends.
	 */
	public void begin() {
		save();
	}

	/**
	 * Called when a bonus panel closes.
	 */
	public void hide() {
		save();
	}
}
