// Bukkit API stand-in, not served here
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public interface Server {
	Logger getLogger();

	World getWorld(String name);

	PluginCommand getPluginCommand(String name);
}
