// Bukkit API stand-in, not served here
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	void sendRawMessage(String message);

	boolean teleport(Location location);
}
