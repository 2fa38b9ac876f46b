/* Stand-in for Bukkit's Scoreboard (Minecraft 1.12 server), not the real API. */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {

	private final List<Objective> objectives = new ArrayList<>();

	/**
	 * A taken name is accepted here, but Bukkit throws IllegalArgumentException.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(name);
		objectives.add(objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot) {
		return objectives.stream().filter(objective -> objective.getDisplaySlot() == slot).findFirst().orElse(null);
	}
}
