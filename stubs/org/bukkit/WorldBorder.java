// Stand-in for the Bukkit API, not served here.
package org.bukkit;

public interface WorldBorder {
	double getSize();

	Location getCenter();
}
