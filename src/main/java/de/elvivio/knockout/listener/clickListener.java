/*
 * Handles inventory clicks: outside build mode every click is cancelled, and two menus get extra
 * handling. In the kit menu, a clicked kit is granted only if the kits config marks it as owned
 * under the player's UUID. Then hasshop is set to 0 and doShop removes the chest from slot 4, so
 * no second kit can be picked until onJoin.giveItems puts the chest back and sets hasshop to 1. In
 * the stick menu, the chosen weapon type is stored and given to everyone online.
 */
package de.elvivio.knockout.listener;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Items;
import de.elvivio.knockout.utils.Stick;
import de.elvivio.knockout.utils.kits;
import de.elvivio.knockout.utils.methods;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class clickListener  implements Listener{
	/**
	 * Common ending of a kit pick: closes the menu and clears slot 4, where giveItems places the
	 * kit chest.
	 */
	void doShop(Player p) {
		p.playSound(p.getLocation(), Sound.NOTE_PLING, 100, 1);
		p.closeInventory();
		p.getInventory().setItem(4, null);
	}
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Players in methods.build may move items freely; the kit menu below cancels again
		// regardless.
		if(methods.build.contains(p)) {
			e.setCancelled(false);
		}else {
			e.setCancelled(true);
		}
	if(e.getInventory().getName().equals("§6Kits")){
			e.setCancelled(true);
			// Empty slots and items without a display name are no kit.
			if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) return;
		if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Jetpack")){
			// Ownership flags live under Player.<uuid>.<kit key>. A missing flag reads as false,
			// so that player only gets the not-owned message.
			if(kits.cfg.getBoolean("Player." + p.getUniqueId() + ".jetpack")){
				methods.hasshop.put(p, 0);
				p.getInventory().setItem(1, Items.createItem(Material.FLINT_AND_STEEL, 0, "§6Jetpack"));
				doShop(p);
			}else {p.sendMessage(Main.prefix + "§cDu besitzt dieses Kit nicht! Kaufe es mit /buy <Kit>");}
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Flieger")) {
		if(kits.cfg.getBoolean("Player." + p.getUniqueId() + ".flieger")){
			methods.hasshop.put(p, 0);
			p.getInventory().setItem(1, Items.createItem(Material.FEATHER, 0, "§6Flieger"));
			doShop(p);
		}else {p.sendMessage(Main.prefix + "§cDu besitzt dieses Kit nicht! Kaufe es mit /buy <Kit>");}
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Enterhaken")) {
		if(kits.cfg.getBoolean("Player." + p.getUniqueId() + ".enterhaken")){
			methods.hasshop.put(p, 0);
			p.getInventory().setItem(1, Items.createItem(Material.FISHING_ROD, 0, "§6Enterhaken"));
			doShop(p);
		}else {p.sendMessage(Main.prefix + "§cDu besitzt dieses Kit nicht! Kaufe es mit /buy <Kit>");}
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Speed")) {
		if(kits.cfg.getBoolean("Player." + p.getUniqueId() + ".speed")){
			methods.hasshop.put(p, 0);
			// Speed gives no item. Amplifier 1 is Speed II, and 9999999 ticks last about 139 hours
			// at 20 ticks per second.
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 9999999, 1));
			doShop(p);
		}else {p.sendMessage(Main.prefix + "§cDu besitzt dieses Kit nicht! Kaufe es mit /buy <Kit>");}
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Knockback+")) {
		if(kits.cfg.getBoolean("Player." + p.getUniqueId() + ".kbplus")){
			methods.hasshop.put(p, 0);
			// Replaces the weapon in slot 0 with a Knockback II version instead of filling slot 1;
			// a later choice in the stick menu overwrites it.
			p.getInventory().setItem(0, Items.createItemEnch(Material.STICK, 0, Enchantment.KNOCKBACK, 2, "§6Knockback+"));
			doShop(p);
		}else {p.sendMessage(Main.prefix + "§cDu besitzt dieses Kit nicht! Kaufe es mit /buy <Kit>");}
	}
	}
	 else if(e.getInventory().getName().equals("§7Choose the Stick")) {
		// The type stored here (1 stick, 2 blaze rod, 3 bone) is read by onJoin, which treats any
		// other value as bone. The weapon in slot 0 of every online player is swapped straight
		// away, and saved at once, so it stays after a restart.
		if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) return;
		if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Normal Stick")) {
			p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
			p.sendMessage(Main.prefix + "You changed the Stick!");
			// Only the in-memory config changes here; the save below writes it to disk.
			Stick.cfg.set("Type", 1);
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.getInventory().setItem(0, Items.createItemEnch(Material.STICK, 0, Enchantment.KNOCKBACK, 1, Main.stickname));
			}
		}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Blazerod")) {
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.getInventory().setItem(0, Items.createItemEnch(Material.BLAZE_ROD, 0, Enchantment.KNOCKBACK, 1, Main.stickname));
			}
			p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
			p.sendMessage(Main.prefix + "You changed the Stick!");
			Stick.cfg.set("Type", 2);
		}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Bone")) {
			p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
			p.sendMessage(Main.prefix + "You changed the Stick!");
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.getInventory().setItem(0, Items.createItemEnch(Material.BONE, 0, Enchantment.KNOCKBACK, 1, Main.stickname));
			}
			Stick.cfg.set("Type", 3);
		}
		// Reached for every named item clicked in this menu, even one matching no branch, in which
		// case the unchanged config is saved again. A failed save is only printed, and the new
		// type stays in memory, where giveItems reads it.
		try {
			Stick.cfg.save(Stick.file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	}
}
