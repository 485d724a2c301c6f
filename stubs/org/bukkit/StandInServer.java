// Stand-in for a Minecraft server, which can't be had here: it loads the plugin through plugin.yml,
// holds worlds and players, runs the main-thread queue, and its main() is the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.logging.Logger;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// the server is also the console, a sender that is not a player
public class StandInServer implements Server, CommandSender {
	public final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Logger logger = Logger.getLogger("Server");
	private final File pluginsFolder;

	// world, world_nether and world_the_end, each with a border 3000 wide
	public StandInServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
		// ground at 64 of water, leaves and grass in stripes along x, ocean every third z
		Material[] top = {Material.WATER, Material.OAK_LEAVES, Material.GRASS_BLOCK, Material.GRASS_BLOCK};
		for (StandInWorld world : List.of(new StandInWorld("world", World.Environment.NORMAL,
				(x, y, z) -> y > 64 ? Material.AIR : y < 64 ? Material.GRASS_BLOCK : top[Math.floorMod(x, 4)],
				(x, z) -> Math.floorMod(z, 3) == 0 ? Biome.DEEP_OCEAN : Biome.PLAINS),
				// open floor up to 40 under a roof from 120 to 127
				new StandInWorld("world_nether", World.Environment.NETHER,
				(x, y, z) -> y > 40 && y < 120 || y > 127 ? Material.AIR : Material.NETHERRACK, (x, z) -> Biome.NETHER_WASTES),
				// islands 4 blocks wide up to 60, 4 apart, over the void
				new StandInWorld("world_the_end", World.Environment.THE_END,
				(x, y, z) -> y <= 60 && Math.floorMod(x, 8) < 4 && Math.floorMod(z, 8) < 4 ? Material.END_STONE : Material.AIR,
				(x, z) -> Biome.THE_END))) {
			worlds.put(world.getName(), world);
		}
	}

	public Logger getLogger() {
		return logger;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	// reads plugin.yml, creates its main class, registers its commands and aliases, then onEnable
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception {
		Map<String, Object> yml;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, properties) -> {
			PluginCommand command = new PluginCommand(name);
			commands.put(name, command);
			((List<String>) properties.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, command));
		});
		plugin.init(new File(pluginsFolder, (String) yml.get("name")));
		plugin.onEnable();
		return plugin;
	}

	// a typed line, with or without '/', goes to the executor of its command
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			// An unknown command is only printed; Bukkit sends the sender an unknown-command
			// reply.
			System.out.println("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	// runs the main-thread queue, waiting up to ms for its first task
	public void runTasks(long ms) throws InterruptedException {
		// Tasks run only when a caller drains the queue, not each tick as on a Bukkit server.
		for (Runnable task = tasks.poll(ms, TimeUnit.MILLISECONDS); task != null; task = tasks.poll()) {
			task.run();
		}
	}

	// the console: a player with the permissions given types each line, or the console after "console "
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		server.load();
		Player player = new StandInPlayer("Steve", args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				server.dispatch(line.startsWith("console ") ? server : player, line.replaceFirst("^console ", ""));
				server.runTasks(500);
			}
		}
	}

	interface Terrain {
		Material at(int x, int y, int z);
	}

	record StandInWorld(String getName, Environment getEnvironment, Terrain terrain, BiFunction<Integer, Integer, Biome> biome)
			implements World, WorldBorder {
		public Block getBlockAt(int x, int y, int z) {
			return new StandInBlock(this, x, y, z);
		}

		// the highest block that isn't air, 0 over the void
		public int getHighestBlockYAt(int x, int z) {
			int y = 255;
			while (y > 0 && terrain.at(x, y, z) == Material.AIR) {
				y--;
			}
			return y;
		}

		public WorldBorder getWorldBorder() {
			return this;
		}

		public double getSize() {
			// Every world's border is 3000 wide around 0, 0; Bukkit gives each world its own
			// border.
			return 3000;
		}

		public Location getCenter() {
			return new Location(this, 0, 0, 0);
		}
	}

	record StandInBlock(StandInWorld world, int x, int y, int z) implements Block {
		// BlockFace holds only UP
		public Block getRelative(BlockFace face) {
			return new StandInBlock(world, x, y + 1, z);
		}

		public Material getType() {
			return world.terrain.at(x, y, z);
		}

		public Biome getBiome() {
			return world.biome.apply(x, z);
		}
	}

	public static class StandInPlayer implements Player {
		private final String name;
		private final List<String> permissions;
		private final UUID id = UUID.randomUUID();
		public final List<String> messages = new ArrayList<>();
		public Location location;

		public StandInPlayer(String name, String... permissions) {
			this.name = name;
			this.permissions = List.of(permissions);
		}

		public UUID getUniqueId() {
			return id;
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public void sendRawMessage(String message) {
			messages.add(message);
			System.out.println("[" + name + "] " + message);
		}

		public boolean teleport(Location to) {
			// Always succeeds and fires no event, unlike Bukkit, where a cancelled teleport
			// returns false.
			location = to;
			System.out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
			return true;
		}
	}
}
