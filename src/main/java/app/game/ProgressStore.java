package app.game;

import game.scene.PlayerStats;

/**
 * Keeps the player's progress in data/status/jrstatus.jr: coins, trophies, best times, timers,
 * flags and the saved blocks board. The stats are read once; save writes back the same object.
 */
public class ProgressStore {
	private final StatusFile<PlayerStats> statusFile =
			new StatusFile<PlayerStats>("jrstatus.jr", "playerStats", PlayerStats.class);

	private PlayerStats stats = statusFile.read();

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
		getStats().dirty = true;
		return statusFile.write(getStats());
	}
}
