package de.elvivio.knockout;

import static de.elvivio.knockout.TestServer.menu;
import static de.elvivio.knockout.TestServer.name;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import de.elvivio.knockout.cmd.Stick_CMD;
import de.elvivio.knockout.cmd.buy_CMD;
import de.elvivio.knockout.cmd.coins_cmd;
import de.elvivio.knockout.cmd.kbffa_builder_CMD;
import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Items;

import java.io.File;
import java.util.LinkedHashMap;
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
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/KnockOUT/config.yml"));
		assertEquals(25, cfg.getInt("Config.YposBetweenSpawnAndArena"));
		assertTrue(cfg.getBoolean("Config.JoinQuitMessages"));
		assertEquals("&7>> &eKnockBackFFA &7<<", cfg.getString("Text.Scoreboardtitle"));
		assertEquals("&6Knockback", cfg.getString("Text.StickName"));
		assertEquals(25, Main.yhigh);
		assertEquals("§6Knockback", Main.stickname);
		assertInstanceOf(kbffa_builder_CMD.class, main.getCommand("kbffa").getExecutor());
		assertInstanceOf(coins_cmd.class, main.getCommand("coins").getExecutor());
		assertInstanceOf(buy_CMD.class, main.getCommand("buy").getExecutor());
		assertInstanceOf(Stick_CMD.class, main.getCommand("stick").getExecutor());
		assertSame(main, main.getCommand("stats").getExecutor());
	}

	@Test
	void stickMenuOffersThreeNamedSticksWithKnockbackOne() throws Exception {
		Main main = TestServer.start();
		Player p = TestServer.player("Admin", 30);
		when(p.hasPermission("knockout.stick")).thenReturn(true);
		main.getCommand("stick").execute(p, "stick", new String[0]);
		assertEquals(3, menu.size());
		assertStick(Material.STICK, "§6Normal Stick", menu.get(1));
		assertStick(Material.BLAZE_ROD, "§6Blazerod", menu.get(4));
		assertStick(Material.BONE, "§6Bone", menu.get(6));
	}

	private static void assertStick(Material type, String name, ItemStack item) {
		assertEquals(type, item.getType());
		assertEquals(name, name(item));
		assertEquals(1, item.getEnchantmentLevel(Enchantment.KNOCKBACK));
	}

	@Test
	void kitsMenuPapersShowThePricesBuyCharges() throws Exception {
		TestServer.start();
		Player p = TestServer.player("Buyer", 30);
		ItemStack chest = Items.createItem(Material.CHEST, 0, "§6Kits");
		when(p.getItemInHand()).thenReturn(chest);
		TestServer.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, chest, null, BlockFace.SELF));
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
		assertEquals(8194, menu.get(16).getDurability());
		assertEquals(2, menu.get(17).getEnchantmentLevel(Enchantment.KNOCKBACK));
	}
}
