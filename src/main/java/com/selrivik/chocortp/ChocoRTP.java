/*
 * Runs random-teleport chat commands for players: it checks the reload permission, prints help for
 * rtp, then applies a shared per-player cooldown before starting a teleport to the overworld,
 * nether or end named in config.yml. A teleport sends a message and asks SearchLocation for a
 * random point, retrying until its checks pass. It then centres the point and teleports the player
 * in a scheduled task. loadConfig caches the settings in fields and must run before SearchLocation
 * is built, because its constructor reads the blacklists from the same config.
 */
package com.selrivik.chocortp;

import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class ChocoRTP extends JavaPlugin {

	private ChocoRTP instance;
	/**
	 * One cooldown tracker shared by wildtp, endtp and nethertp, so using any of them delays all
	 * three.
	 */
	private final Cooldown cd = new Cooldown();
	private SearchLocation search;

	private int cooldownSeconds;
	private int cooldownIncrement;
	private boolean debug;
	private String cooldownMsg;
	private String teleportingMsg;
	private String teleportedMsg;

	private World world;
	private int worldMaxRange;
	private int worldMinRange;
	/**
	 * Width of the random band, max minus min; e.g. max 5000 and min 1000 give 4000.
	 */
	private int worldRange;

	private World nether;
	private int netherMaxRange;
	private int netherMinRange;
	private int netherRange;

	private World end;
	private int endMaxRange;
	private int endMinRange;
	private int endRange;

	@Override
	public void onEnable() {
		registerCommands();
		loadConfig();
		// Built after loadConfig so its blacklists come from the loaded file; loadConfig does not
		// rebuild it, so a reload leaves the blacklists as they were read here.
		search = new SearchLocation(this);
	}

	void registerCommands() {
		getCommand("rtp").setExecutor(this);
		getCommand("wildtp").setExecutor(this);
		getCommand("endtp").setExecutor(this);
		getCommand("nethertp").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;

		// Without either reload permission the command falls through and is handled by its name
		// below.
		if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
			if (sender.hasPermission("rtp.reload") || sender.hasPermission("randomtp.reload")) {
				loadConfig();
				send(player, "&8[&2RTP&8] &fconfig reloaded");
				return false;
			}
		}

		if(cmd.getName().equalsIgnoreCase("rtp")){
			send(player, "&2&lChoco&a&lRTP");
			send(player, "  &2/&awild &7random tp to overworld");
			send(player, "  &2/&anethertp &7random tp to nether");
			send(player, "  &2/&aendtp &7random tp to end");
			return false;
		}

		// Checked after the help branch, so /rtp never starts or spends a cooldown; the first call
		// for a player records a timer and lets them through.
		if (cd.onCooldown(player, cooldownSeconds, cooldownIncrement)) {
			// The remaining seconds replace the {cooldown} placeholder in the configured message.
			send(player, cooldownMsg.replace("{cooldown}", "" + cd.getTimeLeft(player.getUniqueId())));
			return false;
		}

		if(cmd.getName().equalsIgnoreCase("wildtp")){
			worldTp(player, world, worldRange, worldMinRange);
			return false;
		}
		if(cmd.getName().equalsIgnoreCase("endtp")){
			worldTp(player, end, endRange, endMinRange);
			return false;
		}
		if(cmd.getName().equalsIgnoreCase("nethertp")){
			worldTp(player, nether, netherRange, netherMinRange);
			return false;
		}
		return false;
	}

	void loadConfig() {
		saveDefaultConfig();
		reloadConfig();

		debug = getConfig().getBoolean("debug");
		cooldownSeconds = getConfig().getInt("tpcooldown");
		cooldownMsg = getConfig().getString("oncooldown");
		teleportingMsg = getConfig().getString("teleporting");
		teleportedMsg = getConfig().getString("teleported");

		// Bukkit.getWorld gives null when no loaded world has this name.
		world = Bukkit.getWorld(getConfig().getString("world.name"));
		worldMaxRange = getConfig().getInt("world.max");
		worldMinRange = getConfig().getInt("world.min");
		worldRange = worldMaxRange - worldMinRange;

		nether = Bukkit.getWorld(getConfig().getString("nether.name"));
		netherMaxRange = getConfig().getInt("nether.max");
		netherMinRange = getConfig().getInt("nether.min");
		netherRange = netherMaxRange - netherMinRange;

		end = Bukkit.getWorld(getConfig().getString("end.name"));
		endMaxRange = getConfig().getInt("end.max");
		endMinRange = getConfig().getInt("end.min");
		endRange = endMaxRange - endMinRange;

		cooldownIncrement = getConfig().getInt("tpcooldown_increment");
	}

	void worldTp (Player player, World world, int range, int rangeMin) {
		send(player, teleportingMsg); 
		// search on the main thread
		CompletableFuture.supplyAsync(()-> search.getRandomLocation(world, range, rangeMin), Runnable::run)
			.thenApply((loc) -> search.searchWorld(world, loc, range, rangeMin, player))
			.thenApply((loc) -> search.setCenterLocation(loc))
			.thenAccept((loc) -> tpPlayer(player, loc))
			.exceptionally((e) -> {
				Bukkit.getServer().getLogger().log(Level.WARNING, "search failed", e);
				return null;
			});
	}

	// teleport on the main thread
	void tpPlayer(Player player, Location location){
		// Scheduled with runTask so the teleport happens on the main thread on a later tick.
		new BukkitRunnable(){
			public void run(){
				// add changes the location in place; after setCenterLocation this leaves the
				// player two blocks above the found block, e.g. found y 64 gives y 66.
				player.teleport(location.add(0,1,0));
				send(player, teleportedMsg);
			}
		}.runTask(this);
	}

	public void send(Player player, String string) {
		player.sendRawMessage(hexColor(string));
	}

	public String hexColor(String message) {
		// Turns each hex code into the &x&r&r&g&g&b&b form before translating; e.g. #12abEF
		// becomes &x&1&2&a&b&E&F.
		Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
		Matcher matcher = pattern.matcher(message);
		while(matcher.find()){
			String color = message.substring(matcher.start(), matcher.end());
			String replaceSharp = color.replace('#', 'x');
			char[] ch = replaceSharp.toCharArray();
			StringBuilder builder = new StringBuilder("");
			for (char c : ch){
				builder.append("&" + c);
			}
			// Every copy of that colour is replaced at once, and the matcher is rebuilt because
			// the string has changed.
			message = message.replace(color, builder.toString());
			matcher = pattern.matcher(message);
		}
		// Converts all & codes, including the expanded hex ones, into section-sign colour codes.
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}
