/* Stand-in for Bukkit's BukkitScheduler (Minecraft 1.12 server), not the real API: repeating tasks run by the server's ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

import standin.Host;

public class BukkitScheduler {

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long tick;
	private int lastId;

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	/** The task first runs once delay ticks have passed, on the next tick at the earliest, then every period ticks. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, tick + delay, period));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** One server tick: a twentieth of a second. */
	public void tick() {
		tick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.containsKey(entry.getKey()) && task.next <= tick) {
				task.next = tick + task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Host.report("Task " + entry.getKey() + " threw an exception", e);
				}
			}
		}
	}
}
