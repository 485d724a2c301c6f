// Bukkit API stand-in, not served here
package org.bukkit;

public enum Material {
	AIR, WATER, GRASS_BLOCK, OAK_LEAVES, NETHERRACK, END_STONE;

	public boolean isSolid() {
		return this != AIR && this != WATER;
	}
}
