/* Stand-in for Bukkit's ScoreboardManager (Minecraft 1.12 server), not the real API. */
package org.bukkit.scoreboard;

public class ScoreboardManager {

	private final Scoreboard mainScoreboard = new Scoreboard();

	public Scoreboard getMainScoreboard() {
		return mainScoreboard;
	}

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
