/*
 * Picks random coordinates within a configured band around the origin and checks the blocks there
 * for a teleport target. getRandomLocation gives a candidate at the highest block Y, or at a
 * downward scan in the nether. searchWorld rejects candidates that are unsafe, on a blacklisted
 * block or in a blacklisted biome, and draws new ones until one passes. A location here means the
 * ground block; the two blocks above it must be air. Blacklists are read once in the constructor,
 * while log rereads the debug flag on each call.
 */
package com.selrivik.chocortp;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class SearchLocation {

	ChocoRTP plugin;
	List<String> listBlocks;
	List<String> listBiomes;

	public SearchLocation(ChocoRTP plugin) {
		this.plugin = plugin;
		listBlocks = this.plugin.getConfig().getStringList("blacklisted_blocks");
		listBiomes = this.plugin.getConfig().getStringList("blacklisted_biomes");
	}

	// most of these checks are not thread safe //
	// bad places to tp player
	boolean isUnsafe(Location location) {
		// Unsafe when either block above is not air, the ground block is not solid, or the point
		// lies outside the border circle.
		if (notAir(location))
			return true;
		if (notSolidGround(location))
			return true;
		if (isOutsideWorldBorder(location))
			return true;

		return false;
	}

	// check config to avoid blacklisted biomes
	public boolean isBlacklistedBiomes(Location location) {
		for (String s : listBiomes) {
			// Substring match on the uppercased entry, so "ocean" also matches DEEP_OCEAN.
			if (location.getBlock().getBiome().toString().contains(s.toUpperCase())) {
				log("blacklisted biome:" + location.getBlock().getBiome().toString());
				return true;
			}
		}
		return false;
	}

	boolean isBlacklistedBlocks(Location location) {
		for (String s : listBlocks) {
			if (location.getBlock().getType().toString().contains(s.toUpperCase())) {
				log("blacklisted block:" + location.getBlock().getType().toString());
				return true;
			}
		}
		return false;
	}

	// check that block is not SOLID
	boolean notSolidGround(Location location) {
		return !location.getBlock().getType().isSolid();
	}

	// get random location
	public Location getRandomLocation(World world, int range, int min) {

		int x = generateRandomNumber(range, min);
		int z = generateRandomNumber(range, min);
		// Y of the highest non-air block in this column, used as the ground block.
		int y = world.getHighestBlockYAt(x, z);

		if (world.getEnvironment() == World.Environment.NETHER) {
			y = getNetherY(world, x, z);
		}
		// return location then check
		return new Location(world, x, y, z);
	}

	public int getNetherY(World world, int x, int z) {
		int y = 100;

		log("nether downward search");
		Location loc = new Location(world, x, y, z);
		// Steps down from y 100 until the ground block is solid with two air blocks above; if none
		// is found before y drops below 30, it returns 29.
		while (notAir(loc) || notSolidGround(loc)) {
			y -= 1;
			loc = new Location(world, x, y, z);
			if (y < 30) {
				break;
			}
		}
		log("safe nether Y: " + y);
		return y;
	}

	// check top 2 blocks if AIR
	public boolean notAir(Location loc) {
		Block feet = loc.getBlock().getRelative(BlockFace.UP);
		Block head = feet.getRelative(BlockFace.UP);
		return !feet.getType().equals(Material.AIR) || !head.getType().equals(Material.AIR);
	}

	// move location to center of block
	public Location setCenterLocation(Location loc) {
		return loc.add(.5, 1, .5);
	}

	// loop until a safe location is found
	public Location searchWorld(World world, Location location, int range, int min, Player player) {
		int i = 1;
		boolean unsafe = true;

		Location loc = location;
		// No attempt limit: the loop runs until a candidate passes every check, and i counts only
		// candidates rejected as unsafe, not blacklist rejections.
		while (unsafe) {
			if (isUnsafe(loc)) {
				loc = getRandomLocation(world, range, min);
				i += 1;

			} else if (isBlacklistedBlocks(loc)) {
				loc = getRandomLocation(world, range, min);

			} else if (isBlacklistedBiomes(loc)) {
				loc = getRandomLocation(world, range, min);

			} else {
				// all checks passed, stop searching
				unsafe = false;
			}
		}
		log("world attempt: " + i);
		log("final block: " + loc.getBlock().getType());
		log("final biome: " + loc.getBlock().getBiome());

		return loc;
	}

	// range plus min for real range
	public int generateRandomNumber(int range, int min) {
		// nextInt(range) gives 0 to range−1, so with range 4000 and min 1000 the magnitude is 1000
		// to 4999 before the random sign is applied.
		return getRandomSign(ThreadLocalRandom.current().nextInt(range) + min);
	}

	// check whether location is outside the border
	public boolean isOutsideWorldBorder(Location location) {
		WorldBorder wb = location.getWorld().getWorldBorder();

		// Half the border width, squared, is compared with the squared distance, so points inside
		// the square border but outside its inscribed circle count as outside; e.g. size 10000
		// gives a limit of 25,000,000.
		double size = wb.getSize() / 2;
		Location center = wb.getCenter();
		size *= size;
		if (center.distanceSquared(location) >= size) {
			log("outsideborder");
			return true;
		}
		return false;
	}

	// get a random negative or positive x or z coordinate
	public int getRandomSign(int i) {
		// 0 or 1 with equal chance; 1 negates the value.
		int b = ThreadLocalRandom.current().nextInt(2);
		if (b == 1)
			return -i;
		else
			return i;
	}

	public void log(String msg) {
		if (plugin.getConfig().getBoolean("debug")) {
			Bukkit.getServer().getLogger().log(Level.INFO, msg);
		}
	}
}
