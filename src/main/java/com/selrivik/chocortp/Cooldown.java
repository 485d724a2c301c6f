package com.selrivik.chocortp;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public class Cooldown {

	// values in seconds
	private final HashMap<UUID, Integer> cooldown;
	/**
	 * Holds each player's expiry moment in whole epoch seconds.
	 */
	private final HashMap<UUID, Long> timeStamp;

	public Cooldown() {
		cooldown = new HashMap<>();
		timeStamp = new HashMap<>();
	}

	// put new cooldown set time stamp to cooldown + current
	public void putCooldown(UUID playerID, Integer seconds) {
		cooldown.put(playerID, seconds);
		timeStamp.put(playerID, seconds + getCurrentTime());
	}

	// replace old cooldown time stamp to cooldown + current
	public void setCooldown(UUID playerID, Integer seconds) {
		// replace only acts on players that putCooldown has already added.
		cooldown.replace(playerID, seconds);
		timeStamp.replace(playerID, seconds + getCurrentTime());
	}

	public boolean containsPlayer(UUID playerID) {
		return cooldown.containsKey(playerID);
	}

	// remaining seconds, 0 once the cooldown has expired
	public long getTimeLeft(UUID playerID) {
		// Call this only for players with an entry. A missing entry unboxes null and throws.
		long timeLeft = timeStamp.get(playerID) - getCurrentTime();
		if (timeLeft <= 0) {
			return 0;
		} else {
			return timeLeft;
		}
	}

	// check timeStamp if remaining time on cooldown
	public boolean isCooldown(UUID playerID) {
		long timeLeft = timeStamp.get(playerID) - getCurrentTime();
		if (timeLeft <= 0) {
			return false;
		} else {
			return true;
		}
	}

	// handle checks
	public boolean onCooldown(Player player, int cooldownSeconds, int cooldownIncrement) {
		UUID playerID = player.getUniqueId();
		// allow bypass perm
		if (player.hasPermission("rtp.cooldown.bypass")) {
			return false;
		}
		// add player if not exist
		if (!containsPlayer(playerID)) {
			putCooldown(playerID, cooldownSeconds);
			return false;
		}
		// yes on cooldown
		if (isCooldown(playerID)) {
			return true;
		}
		// reset timestamp +cooldown from cfg
		setCooldown(playerID, cooldownSeconds + cooldownIncrement);

		return false;
	}

	public long getCurrentTime() {
		return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
	}
}
