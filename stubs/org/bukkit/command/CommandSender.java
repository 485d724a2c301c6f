// Stand-in for the Bukkit API, not served here.
package org.bukkit.command;

public interface CommandSender {
	boolean hasPermission(String name);
}
