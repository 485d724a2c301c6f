// Bukkit API stand-in, not served here
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.plugin.Plugin;

/**
 * Queues again if scheduled twice; Bukkit throws on a second schedule.
 */
public abstract class BukkitRunnable implements Runnable {
	// hands run() to the server's main thread
	public BukkitTask runTask(Plugin plugin) {
		((StandInServer) Bukkit.getServer()).tasks.add(this);
		return new BukkitTask() {
		};
	}
}
