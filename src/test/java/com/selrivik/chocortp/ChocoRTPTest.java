package com.selrivik.chocortp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.StandInServer.StandInPlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChocoRTPTest {
	@TempDir
	File plugins;
	StandInServer server;
	/**
	 * The cooldown bypass lets one test teleport this player again and again.
	 */
	StandInPlayer player = new StandInPlayer("a", "rtp.cooldown.bypass", "rtp.reload");

	ChocoRTP load() throws Exception {
		server = new StandInServer(plugins);
		return (ChocoRTP) server.load();
	}

	// edits the config.yml that the start wrote
	void edit(String from, String to) throws Exception {
		File config = new File(plugins, "ChocoRTP/config.yml");
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace(from, to));
	}

	// solid ground under two blocks of air, in range and border, on nothing blacklisted
	void teleport(StandInPlayer player, String line, String world) throws Exception {
		server.dispatch(player, line);
		// Waits up to ten seconds for the first task queued for the main thread, then runs it and
		// any that follow.
		server.runTasks(10000);
		Location to = player.location;
		// Ground is two below the landing spot: grass at 64 gives 66, and the nether floor at 40
		// gives 42.
		Block ground = new Location(to.getWorld(), to.getX(), to.getY() - 2, to.getZ()).getBlock();
		Block feet = ground.getRelative(BlockFace.UP);
		assertSame(server.getWorld(world), to.getWorld());
		for (double xz : new double[] {to.getX(), to.getZ()}) {
			// Over 99 from the centre, and under 1500 in the overworld or under 1000 elsewhere.
			assertTrue(Math.abs(xz) > 99 && Math.abs(xz) < (world.equals("world") ? 1500 : 1000));
		}
		// Water, the stripe at floorMod(x, 4) of 0, is not solid.
		assertTrue(ground.getType().isSolid() && feet.getType() == Material.AIR && feet.getRelative(BlockFace.UP).getType() == Material.AIR);
		// This rules out the leaves stripe at floorMod(x, 4) of 1 and the ocean rows where z
		// divides by 3.
		assertFalse(ground.getType().name().contains("LEAVES") || ground.getBiome().name().contains("OCEAN"));
	}

	@Test
	void wildLandsSafelyInTheOverworld() throws Exception {
		load();
		for (int i = 0; i < 20; i++) {
			teleport(player, i % 2 == 0 ? "/wild" : "wildtp", "world");
		}
		assertEquals(List.of("§7Searching for a safe spot...", "§x§5§5§f§f§5§5You have been teleported!"), player.messages.subList(0, 2));
	}

	@Test
	void netherFindsTheFloorUnderTheRoofAndEndTheIslands() throws Exception {
		load();
		teleport(player, "/nethertp", "world_nether");
		assertEquals(42, player.location.getY());
		for (int i = 0; i < 10; i++) {
			teleport(player, "/endtp", "world_the_end");
		}
	}

	@Test
	void cooldownHoldsBackThenGrows() throws Exception {
		long[] now = {1000};
		Field cd = ChocoRTP.class.getDeclaredField("cd");
		cd.setAccessible(true);
		// Swaps the plugin's private clock for one the test moves by hand.
		cd.set(load(), new Cooldown() {
			@Override
			public long getCurrentTime() {
				return now[0];
			}
		});
		StandInPlayer held = new StandInPlayer("b");
		teleport(held, "/wild", "world");
		now[0] = 1010;
		server.dispatch(held, "/endtp");
		server.dispatch(held, "/rtp");
		// First teleport at 1000, refused at 1010 with 20 left, so the first wait is 30.
		assertEquals("§cYou can teleport again in §f20§c seconds", held.messages.get(2));
		assertEquals(7, held.messages.size());
		now[0] = 1030;
		teleport(held, "/endtp", "world_the_end");
		now[0] = 1089;
		server.dispatch(held, "/nethertp");
		// Second teleport at 1030, 1 left at 1089, so the wait grew to 60.
		assertEquals("§cYou can teleport again in §f1§c seconds", held.messages.get(9));
	}

	@Test
	void rtpReloadsEditedMessagesAndDebugWithPermission() throws Exception {
		load();
		List<String> log = new ArrayList<>();
		Thread main = Thread.currentThread();
		// Keeps records from the test thread, which runs the queued tasks; the filter drops
		// records from other threads.
		server.getLogger().setFilter(record -> Thread.currentThread() == main && log.add(record.getMessage()));
		edit("Searching for a safe spot", "Off we go");
		edit("world_the_end", "none");
		edit("debug: false", "debug: true");
		StandInPlayer none = new StandInPlayer("b"), old = new StandInPlayer("c", "randomtp.reload");
		server.dispatch(none, "/rtp reload");
		assertEquals("§2§lChoco§a§lRTP", none.messages.get(0));
		assertEquals(4, none.messages.size());
		server.dispatch(server, "/rtp reload");
		server.dispatch(server, "/wild");
		teleport(player, "/nethertp", "world_nether");
		// The debug edit is not live yet: the reloads by the console and by the unpermitted player
		// did not apply it.
		assertEquals(List.of(), log);
		server.dispatch(old, "/rtp reload");
		server.dispatch(player, "/rtp reload");
		server.dispatch(player, "/endtp");
		teleport(player, "/nethertp", "world_nether");
		assertEquals(List.of("§8[§2RTP§8] §fconfig reloaded", "§7Off we go..."), player.messages.subList(2, 4));
		// The randomtp.reload permission gets the same reload reply.
		assertEquals(player.messages.subList(2, 3), old.messages);
		assertEquals("[search failed, nether downward search, safe nether Y: 40, world attempt: 1, final block: NETHERRACK, final biome: NETHER_WASTES]",
				log.toString());
		for (int i = 0; i < 10; i++) {
			teleport(player, "/wild", "world");
		}
		assertTrue(log.stream().anyMatch(m -> m.startsWith("blacklisted") || m.equals("outsideborder")));
	}
}
