/*
 * Checks what enabling the plugin sets up and then runs the stick menu, the kits menu and the buy
 * command. Menus are read from TestServer.menu, which holds the slots of the last inventory the
 * plugin created. Exceptions thrown inside listeners end up in TestServer.errors, so a test clears
 * that list before its clicks and expects it to be empty afterwards. Coins and kit ownership go
 * straight into Playerstats.cfg and kits.cfg, and the results are read back from those configs.
 */
package de.elvivio.knockout;

import static de.elvivio.knockout.TestServer.click;
import static de.elvivio.knockout.TestServer.errors;
import static de.elvivio.knockout.TestServer.menu;
import static de.elvivio.knockout.TestServer.name;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.elvivio.knockout.cmd.Stick_CMD;
import de.elvivio.knockout.cmd.buy_CMD;
import de.elvivio.knockout.cmd.coins_cmd;
import de.elvivio.knockout.cmd.kbffa_builder_CMD;
import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Items;
import de.elvivio.knockout.utils.Playerstats;
import de.elvivio.knockout.utils.Stick;
import de.elvivio.knockout.utils.coins;
import de.elvivio.knockout.utils.kits;
import de.elvivio.knockout.utils.methods;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void enableWritesConfigDefaultsAndGivesEachCommandItsHandler() throws Exception {
		Main main = TestServer.start();
		// The defaults are read back from the file that enabling wrote under the plugin's data
		// folder.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/KnockOUT/config.yml"));
		assertEquals(25, cfg.getInt("Config.YposBetweenSpawnAndArena"));
		assertTrue(cfg.getBoolean("Config.JoinQuitMessages"));
		assertEquals("&7>> &eKnockBackFFA &7<<", cfg.getString("Text.Scoreboardtitle"));
		assertEquals("&6Knockback", cfg.getString("Text.StickName"));
		// Main mirrors Config.YposBetweenSpawnAndArena in yhigh, and Text.StickName in stickname
		// with & turned into §.
		assertEquals(25, Main.yhigh);
		assertEquals("§6Knockback", Main.stickname);
		assertInstanceOf(kbffa_builder_CMD.class, main.getCommand("kbffa").getExecutor());
		assertInstanceOf(coins_cmd.class, main.getCommand("coins").getExecutor());
		assertInstanceOf(buy_CMD.class, main.getCommand("buy").getExecutor());
		assertInstanceOf(Stick_CMD.class, main.getCommand("stick").getExecutor());
		// stats has no executor class of its own, because Main handles it itself.
		assertSame(main, main.getCommand("stats").getExecutor());
	}

	@Test
	void reloadWithAPlayerOnlineAndNoSpawnStoredTellsHimAndEnables() throws Exception {
		TestServer.start();
		// With the spawn removed, the reload below finds none, and the one online player is told
		// so.
		methods.cfg.set("Lobby.spawn", null);
		Player p = TestServer.player("Online", 30);
		TestServer.online.add(p);
		try {
			TestServer.reload();
		} finally {
			TestServer.online.clear();
		}
		verify(p).sendMessage(Main.prefix + "§cSpawn-Datei konnte nicht gefunden werden.");
	}

	@Test
	void stickMenuOffersThreeSticksAndThePickIsKeptForEveryone() throws Exception {
		Main main = TestServer.start();
		Player p = TestServer.player("Admin", 30);
		when(p.hasPermission("knockout.stick")).thenReturn(true);
		main.getCommand("stick").execute(p, "stick", new String[0]);
		// The menu holds exactly three slots, 1, 4 and 6, and each stick carries Knockback 1.
		assertEquals(3, menu.size());
		assertStick(Material.STICK, "§6Normal Stick", menu.get(1));
		assertStick(Material.BLAZE_ROD, "§6Blazerod", menu.get(4));
		assertStick(Material.BONE, "§6Bone", menu.get(6));

		TestServer.online.add(p);
		errors.clear();
		try {
			// The click on AIR comes first, so the listener must pass over an empty slot without
			// throwing. errors is checked after both clicks.
			click(p, "§7Choose the Stick", new ItemStack(Material.AIR));
			// p is online, so picking the Blazerod in slot 4 reaches p's slot 0, and Stick.file
			// records the choice as Type 2.
			click(p, "§7Choose the Stick", menu.get(4));
		} finally {
			TestServer.online.clear();
		}
		assertEquals(List.of(), errors);
		verify(p.getInventory()).setItem(eq(0), argThat(i -> i.getType() == Material.BLAZE_ROD));
		assertEquals(2, YamlConfiguration.loadConfiguration(Stick.file).getInt("Type"));
	}

	private static void assertStick(Material type, String name, ItemStack item) {
		assertEquals(type, item.getType());
		assertEquals(name, name(item));
		assertEquals(1, item.getEnchantmentLevel(Enchantment.KNOCKBACK));
	}

	@Test
	void kitsMenuShowsThePricesBuyChargesAndGivesAnOwnedKit() throws Exception {
		TestServer.start();
		Player p = TestServer.player("Buyer", 30);
		errors.clear();
		when(p.getItemInHand()).thenReturn(new ItemStack(Material.AIR));
		// A right click on a block with nothing in hand must open nothing and throw nothing. Only
		// the chest right-clicked in the air opens the kits menu.
		TestServer.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, null, BlockFace.UP));
		ItemStack chest = Items.createItem(Material.CHEST, 0, "§6Kits");
		when(p.getItemInHand()).thenReturn(chest);
		TestServer.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, chest, null, BlockFace.SELF));
		// The insertion order matches slots 13 to 17, and each kit's price item sits one row above
		// and one row below it. Jetpack, for example, is at 13, with its prices at 4 and 22.
		Map<String, String> prices = new LinkedHashMap<>();
		prices.put("§6Jetpack", "130");
		prices.put("§6Flieger", "220");
		prices.put("§6Enterhaken", "240");
		prices.put("§6Speed", "75");
		prices.put("§6Knockback+", "280");
		int slot = 13;
		for (Map.Entry<String, String> kit : prices.entrySet()) {
			assertEquals(kit.getKey(), name(menu.get(slot)));
			assertEquals("§6Preis: §b" + kit.getValue(), name(menu.get(slot - 9)), kit.getKey());
			assertEquals("§6Preis: §b" + kit.getValue(), name(menu.get(slot + 9)), kit.getKey());
			slot++;
		}
		// Speed at 16 is the potion with data value 8194, and Knockback+ at 17 carries Knockback
		// 2.
		assertEquals(8194, menu.get(16).getDurability());
		assertEquals(2, menu.get(17).getEnchantmentLevel(Enchantment.KNOCKBACK));

		// With the jetpack marked as owned, clicking it puts the kit item in slot 1 and empties
		// slot 4, where the kit chest was.
		kits.cfg.set("Player." + p.getUniqueId() + ".jetpack", true);
		click(p, "§6Kits", new ItemStack(Material.AIR));
		click(p, "§6Kits", menu.get(13));
		assertEquals(List.of(), errors);
		verify(p.getInventory()).setItem(eq(1), argThat(i -> "§6Jetpack".equals(name(i))));
		verify(p.getInventory()).setItem(4, null);
	}

	@Test
	void buyChargesTheKitOnceAndRefusesWithTooFewCoins() throws Exception {
		Main main = TestServer.start();
		Player p = TestServer.player("Shopper", 30);
		// 300 coins: the first speed costs 75 and leaves 225. The second speed is refused as
		// already owned, and knockback+ at 280 is more than 225, so it is refused too and 225
		// remains.
		Playerstats.cfg.set("Player." + p.getUniqueId() + ".coins", 300);
		main.getCommand("buy").execute(p, "buy", new String[] {"speed"});
		main.getCommand("buy").execute(p, "buy", new String[] {"speed"});
		main.getCommand("buy").execute(p, "buy", new String[] {"knockback+"});
		assertEquals(225, coins.getCoins(p));
		assertTrue(kits.cfg.getBoolean("Player." + p.getUniqueId() + ".speed"));
		verify(p, times(1)).sendMessage(contains("erfolgreich"));
		verify(p).sendMessage("§cDu hast dieses Kit bereits!");
		verify(p).sendMessage(contains("nicht genug Coins"));
	}
}
