// Bukkit API stand-in, not served here
package org.bukkit.scheduler;

public interface BukkitTask {
}
