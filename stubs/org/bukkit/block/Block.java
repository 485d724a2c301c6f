// Bukkit API stand-in, not served here
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Block getRelative(BlockFace face);

	Material getType();

	Biome getBiome();
}
