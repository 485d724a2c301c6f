// Bukkit API stand-in, not served here
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	int getHighestBlockYAt(int x, int z);

	Environment getEnvironment();

	WorldBorder getWorldBorder();

	/**
	 * Lacks Bukkit's CUSTOM.
	 */
	enum Environment {
		NORMAL, NETHER, THE_END
	}
}
