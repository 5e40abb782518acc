// Stand-in for Bukkit's scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	/**
	 * Runs the task on a thread of its own and waits for it, so it is done before the server takes the next line.
	 */
	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {

		Thread thread = new Thread(task);
		thread.start();

		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
