// Bukkit API stand-in, not served here
package org.bukkit;

public interface WorldBorder {
	double getSize();

	Location getCenter();
}
