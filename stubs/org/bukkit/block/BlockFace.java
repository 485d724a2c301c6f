// Bukkit API stand-in, not served here
package org.bukkit.block;

public enum BlockFace {
	UP
}
