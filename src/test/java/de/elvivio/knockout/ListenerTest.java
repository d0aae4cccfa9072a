/*
 * Drives the plugin's listeners with events fired on the shared test server and checks what they
 * did: cancelled damage and block events, the respawn point and start items, death stats with the
 * sidebar, the kit chest taken on leaving the spawn, and logins to a full server. Each player is
 * built at a height that puts it at the spawn or in the arena against Main.yhigh, which is 25 from
 * the config defaults, and each result is read from the event that TestServer.call hands back. The
 * tests share static state (methods.cfg, methods.hasshop, Playerstats.cfg, TestServer.online), so
 * each one sets what it relies on.
 */
package de.elvivio.knockout;

import static de.elvivio.knockout.TestServer.call;
import static de.elvivio.knockout.TestServer.name;
import static de.elvivio.knockout.TestServer.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Playerstats;
import de.elvivio.knockout.utils.methods;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ListenerTest {
	/**
	 * The one enabled plugin; TestServer.start returns the same instance to every test class, so
	 * StartTest works on it too.
	 */
	static Main main;

	@BeforeAll
	static void start() throws Exception {
		main = TestServer.start();
	}

	@Test
	void noDamageAtTheSpawnAndNoFallDamage() {
		// The damage check reads the victim's height: AtSpawn at 30 is above 25, so the hit is
		// cancelled, while InArena at 10 is below it and keeps the hit. Falling is at 10 as well,
		// so only the FALL cause can cancel its damage.
		Player hitter = player("Hitter", 30);
		assertTrue(call(new EntityDamageByEntityEvent(hitter, player("AtSpawn", 30), DamageCause.ENTITY_ATTACK, 4.0)).isCancelled());
		assertFalse(call(new EntityDamageByEntityEvent(hitter, player("InArena", 10), DamageCause.ENTITY_ATTACK, 4.0)).isCancelled());
		assertTrue(call(new EntityDamageEvent(player("Falling", 10), DamageCause.FALL, 5.0)).isCancelled());
	}

	@Test
	void blocksBreakAndPlaceOnlyInBuildMode() {
		Player p = player("Builder", 30);
		// The kbffa.build permission is granted first. The first build call then puts the player
		// into methods.build and the second takes it out again, as the three rounds of checks
		// show.
		when(p.hasPermission("kbffa.build")).thenReturn(true);
		Block block = mock(Block.class);
		// The same mocked block serves for both break and place, because onBreak and onPlace look
		// only at the player.
		assertTrue(call(new BlockBreakEvent(block, p)).isCancelled());
		assertTrue(call(new BlockPlaceEvent(block, null, block, null, p, true)).isCancelled());
		main.getCommand("kbffa").execute(p, "kbffa", new String[] {"build"});
		assertFalse(call(new BlockBreakEvent(block, p)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(block, null, block, null, p, true)).isCancelled());
		main.getCommand("kbffa").execute(p, "kbffa", new String[] {"build"});
		assertTrue(call(new BlockBreakEvent(block, p)).isCancelled());
	}

	@Test
	void respawnAtTheStoredSpawnWithKitChestAndStick() {
		World world = mock(World.class);
		when(TestServer.server.getWorld("world")).thenReturn(world);
		methods.cfg.set("Lobby.spawn.X", 1.5);
		methods.cfg.set("Lobby.spawn.Y", 30.0);
		methods.cfg.set("Lobby.spawn.Z", 2.5);
		methods.cfg.set("Lobby.spawn.World", "world");
		Player p = player("Dead", 4);
		// hasshop starts at 0, so the 1 read after the respawn shows that giveItems handed out the
		// kit chest again.
		methods.hasshop.put(p, 0);
		PlayerRespawnEvent e = call(new PlayerRespawnEvent(p, new Location(world, 0, 4, 0), false));
		assertEquals(new Location(world, 1.5, 30, 2.5, 0, 0), e.getRespawnLocation());
		assertEquals(1, methods.hasshop.get(p));
		assertStartItems(p.getInventory());

		// With no spawn stored the server's point stays and the items still come.
		methods.cfg.set("Lobby.spawn", null);
		// TestServer makes getWorld(null) throw. onRespawn swallows any failure from the spawn
		// lookup, and assertSame checks that the very bed object is kept.
		Player q = player("Unlucky", 4);
		Location bed = new Location(world, 5, 4, 5);
		assertSame(bed, call(new PlayerRespawnEvent(q, bed, false)).getRespawnLocation());
		assertStartItems(q.getInventory());
	}

	/**
	 * Every player has its own inventory mock, so verify's default of exactly one call counts only
	 * this respawn: one clear, the chest named §6Kits in slot 4, and the stick named
	 * Main.stickname in slot 0.
	 */
	private static void assertStartItems(PlayerInventory inv) {
		verify(inv).clear();
		verify(inv).setItem(eq(4), argThat(i -> i.getType() == Material.CHEST && "§6Kits".equals(name(i))));
		verify(inv).setItem(eq(0), argThat(i -> Main.stickname.equals(name(i))));
	}

	@Test
	void deathIsCountedAndTheSidebarShowsAllTwelveLines() {
		// getScore adds every line name it is asked for to this set. Equal names collapse into one
		// entry, so a count of 12 means twelve distinct lines, and the entries are printed if the
		// check fails.
		Set<String> entries = new HashSet<>();
		Objective objective = mock(Objective.class);
		when(objective.getScore(anyString())).thenAnswer(i -> {
			entries.add(i.getArgument(0));
			return mock(Score.class);
		});
		Scoreboard board = mock(Scoreboard.class);
		when(board.registerNewObjective(anyString(), anyString())).thenReturn(objective);
		ScoreboardManager manager = mock(ScoreboardManager.class);
		when(manager.getNewScoreboard()).thenReturn(board);
		when(TestServer.server.getScoreboardManager()).thenReturn(manager);
		Player p = player("Fallen", 4);
		// getPlayer is stubbed to return p itself, because an unstubbed mock would return null.
		when(p.getPlayer()).thenReturn(p);
		// No kills and no coins, then as many kills as deaths.
		call(new PlayerDeathEvent(p, new ArrayList<>(), 0, null));
		assertEquals(1, Playerstats.cfg.getInt("Player." + p.getUniqueId() + ".deaths"));
		verify(p).setScoreboard(board);
		assertEquals(12, entries.size(), entries.toString());
		entries.clear();
		// Kills become 2 before the second death brings deaths to 2. Lines holding equal numbers
		// must still be twelve distinct entries.
		Playerstats.cfg.set("Player." + p.getUniqueId() + ".kills", 2);
		call(new PlayerDeathEvent(p, new ArrayList<>(), 0, null));
		assertEquals(12, entries.size(), entries.toString());
	}

	@Test
	void leavingTheSpawnWithAnUnusedKitChestTakesIt() {
		// Walker starts at 30 with the chest unused. The move to 26 stays above 25 and changes
		// nothing, while the move to 24 goes below it, so slot 4 is set to null and hasshop drops
		// to 0.
		Player p = player("Walker", 30);
		methods.hasshop.put(p, 1);
		call(new PlayerMoveEvent(p, new Location(null, 0, 30, 0), new Location(null, 0, 26, 0)));
		verify(p.getInventory(), never()).setItem(eq(4), any());
		assertEquals(1, methods.hasshop.get(p));
		call(new PlayerMoveEvent(p, new Location(null, 0, 26, 0), new Location(null, 0, 24, 0)));
		verify(p.getInventory()).setItem(eq(4), isNull());
		assertEquals(0, methods.hasshop.get(p));

		Player kitTaken = player("KitTaken", 30);
		methods.hasshop.put(kitTaken, 0);
		// hasshop is 0, so even a move far below 25 leaves slot 4 alone.
		call(new PlayerMoveEvent(kitTaken, new Location(null, 0, 26, 0), new Location(null, 0, 10, 0)));
		verify(kitTaken.getInventory(), never()).setItem(eq(4), any());
	}

	@Test
	void premiumJoinerGetsIntoAFullServerAndKicksANormalPlayer() throws Exception {
		// getMaxPlayers is 1, so with Normal online every login arrives as KICK_FULL.
		Player normal = player("Normal", 30);
		TestServer.online.add(normal);
		try {
			InetAddress address = InetAddress.getLoopbackAddress();
			Player premium = player("Premium", 30);
			// Only the player with knockout.premiumjoin is let in, and the listener kicks Normal
			// to make room. Late lacks the permission, so the event stays full and gets the
			// plugin's own kick message.
			when(premium.hasPermission("knockout.premiumjoin")).thenReturn(true);
			PlayerLoginEvent e = call(new PlayerLoginEvent(premium, "localhost", address, Result.KICK_FULL, "The server is full!", address));
			assertEquals(Result.ALLOWED, e.getResult());
			verify(normal).kickPlayer(contains("Ein ranghöherer Spieler ist gejoint."));

			PlayerLoginEvent refused = call(new PlayerLoginEvent(player("Late", 30), "localhost", address, Result.KICK_FULL, "The server is full!", address));
			assertEquals(Result.KICK_FULL, refused.getResult());
			assertEquals(Main.prefix + "§cDer Server ist voll!", refused.getKickMessage());

			// Over the limit, once a premium player got in and nobody could be kicked.
			TestServer.online.add(premium);
			// online now holds two players against a limit of one, and Normal is still listed.
			assertEquals(Result.ALLOWED, call(new PlayerLoginEvent(premium, "localhost", address, Result.KICK_FULL, "The server is full!", address)).getResult());
		} finally {
			// The list is emptied in finally so that a failed assertion cannot leave players
			// online for later tests.
			TestServer.online.clear();
		}
	}
}
