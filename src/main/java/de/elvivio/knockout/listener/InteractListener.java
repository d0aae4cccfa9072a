/*
 * Reacts to right-clicks, in the air or on a block, with a named item in hand, and branches on
 * that exact name. The kit chest opens a three-row menu whose clicks clickListener handles by
 * matching its title. The jetpack throws the player upward and uses the used map to allow a
 * limited number of uses. The feather grants four seconds of flight once. Both kit branches
 * rewrite or clear slot 1, which is where clickListener puts the chosen kit item.
 */
package de.elvivio.knockout.listener;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Items;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.Vector;

/**
 * Handles right-clicks with the lobby items: the kit chest, the jetpack and the flight feather.
 * Items are recognised only by their exact display name, so renaming one elsewhere breaks the
 * match here; items without a display name, and the empty hand, are ignored.
 */
public class InteractListener implements Listener {

	// Jetpack uses per player
	private HashMap<Player, Integer> used = new HashMap<Player, Integer>();

	@EventHandler
	public void onInteract(PlayerInteractEvent  e) {
		final Player p = e.getPlayer();
		if((e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasDisplayName()){	
		if(p.getItemInHand().getItemMeta().getDisplayName().equals("§6Kits")){
		e.setCancelled(true);
			// The title must stay identical to the one clickListener compares, or clicks in this
			// menu are no longer recognised. Kits fill slots 13–17 of the middle row, and each has
			// a price paper in the same column above (4–8) and below (22–26): Jetpack in 13 has
			// 130 in slots 4 and 22.
			Inventory inventar = Bukkit.createInventory(null, 27, "§6Kits");
		inventar.setItem(13, Items.createItem(Material.FLINT_AND_STEEL, 0, "§6Jetpack"));
		inventar.setItem(14, Items.createItem(Material.FEATHER, 0, "§6Flieger"));
		inventar.setItem(15, Items.createItem(Material.FISHING_ROD, 0, "§6Enterhaken"));
		inventar.setItem(16, Items.createItem(Material.POTION, 8194, "§6Speed"));
		inventar.setItem(17, Items.createItemEnch(Material.STICK, 0, Enchantment.KNOCKBACK, 2, "§6Knockback+"));
		inventar.setItem(4, Items.createItem(Material.PAPER, 0, "§6Preis: §b130"));
		inventar.setItem(5, Items.createItem(Material.PAPER, 0, "§6Preis: §b220"));
		inventar.setItem(6, Items.createItem(Material.PAPER, 0, "§6Preis: §b240"));
		inventar.setItem(7, Items.createItem(Material.PAPER, 0, "§6Preis: §b75"));
		inventar.setItem(8, Items.createItem(Material.PAPER, 0, "§6Preis: §b280"));
		inventar.setItem(22, Items.createItem(Material.PAPER, 0, "§6Preis: §b130"));
		inventar.setItem(23, Items.createItem(Material.PAPER, 0, "§6Preis: §b220"));
		inventar.setItem(24, Items.createItem(Material.PAPER, 0, "§6Preis: §b240"));
		inventar.setItem(25, Items.createItem(Material.PAPER, 0, "§6Preis: §b75"));
		inventar.setItem(26, Items.createItem(Material.PAPER, 0, "§6Preis: §b280"));
		inventar.setItem(9, Items.createItem(Material.FIREWORK_CHARGE, 0, "§7Kitname ->"));
		inventar.setItem(0, Items.createItem(Material.PAPER, 0, "§7Preis ->"));
		inventar.setItem(18, Items.createItem(Material.PAPER, 0, "§7Preis ->"));
		p.openInventory(inventar);
		}else if(p.getItemInHand().getItemMeta().getDisplayName().equals("§6Jetpack")){ //Jetpack
		e.setCancelled(true);
		// Keeps the current horizontal motion and only replaces the vertical part.
		Vector vel = p.getVelocity();
		vel.setY(2f); //Set ur air too high
		p.setVelocity(vel);
		// All 450 flames play at the same spot and are shown to this player only, giving one dense
		// burst.
		for(int i = 0; i < 450;i++){
		p.playEffect(p.getLocation(), Effect.FLAME, 1);
		}
		p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 100, 1);
		// With counts 0, 1 and 2 the count goes up and the item comes back after the wait. The
		// fourth use, with count 3, still launches the player but clears slot 1 instead of
		// restoring it.
		int count = used.getOrDefault(p, 0);
		if(count !=3) {
			used.put(p, count + 1);
			// The placeholder's name matches no branch above, so right-clicking it during the wait
			// does nothing.
			p.getInventory().setItem( 1, Items.createItem(Material.FIREWORK_CHARGE, 0, "§7Bitte warten.."));
		// 100 ticks is five seconds at the normal 20 ticks per second; the restore writes slot 1
		// whatever it holds by then.
		Bukkit.getServer().getScheduler().runTaskLater(Main.getPlugin(Main.class), new Runnable(){
			public void run() {
				p.getInventory().setItem( 1, Items.createItem(Material.FLINT_AND_STEEL, 0, "§6Jetpack"));
			}
		}, 100l);
		}else {
		p.getInventory().setItem(1, null);
		}
		}else if(p.getItemInHand().getItemMeta().getDisplayName().equals("§6Flieger")){
			// Single use: the feather is removed before the flight starts.
			p.getInventory().setItem(1, null);
			p.setAllowFlight(true);
			p.setFlying(true);
			p.sendMessage(Main.prefix + "Deine Flugzeit endet in §64 §7Sekunden!");
			p.playSound(p.getLocation(), Sound.LAVA_POP, 100, 1);
			// 80 ticks equal the four seconds announced above, so change both together.
			Bukkit.getServer().getScheduler().runTaskLater(Main.getPlugin(Main.class), new Runnable(){
				public void run() {
					p.setFlying(false);
			          p.setAllowFlight(false);
					p.sendMessage(Main.prefix + "Deine Flugzeit ist vorrüber!");
		}
		}, 80l);
		}
		}
		}
		
	}
