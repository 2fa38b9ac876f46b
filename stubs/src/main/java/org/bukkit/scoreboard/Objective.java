/* Stand-in for Bukkit's Objective (Minecraft 1.12 server), not the real API. */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {

	private String displayName;
	private DisplaySlot displaySlot;
	private final Map<String, Score> scores = new LinkedHashMap<>();

	Objective(String name) {
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	/**
	 * Another objective keeps the same slot here, but in Bukkit taking a slot takes it from the
	 * objective that held it.
	 */
	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, Score::new);
	}

	/** The scores as a sidebar lists them, highest first. */
	public List<Score> getScores() {
		List<Score> list = new ArrayList<>(scores.values());
		list.sort(Comparator.comparingInt(Score::getScore).reversed());
		return list;
	}
}
