// Bukkit API stand-in, not served here
package org.bukkit.block;

public enum Biome {
	PLAINS, DEEP_OCEAN, NETHER_WASTES, THE_END
}
