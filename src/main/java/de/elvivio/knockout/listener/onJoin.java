/*
 * Sets up a joining player. It creates stats and kit entries if the player isn't registered yet,
 * teleports them to the spawn stored in methods.cfg and hands out the start items. Main.jqmsg
 * decides whether join and quit messages are shown or hidden.
 */
package de.elvivio.knockout.listener;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Items;
import de.elvivio.knockout.utils.Playerstats;
import de.elvivio.knockout.utils.Stick;
import de.elvivio.knockout.utils.kits;
import de.elvivio.knockout.utils.methods;
import de.elvivio.knockout.utils.spawncfg;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class onJoin implements Listener{

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// A missing key reads as false, so first-time players are registered here.
		if(Playerstats.cfg.getBoolean("Player." + p.getUniqueId() + ".registered") == false){
		 Playerstats.registerPlayer(p);
		 }
		if(kits.cfg.getBoolean("Player." + p.getUniqueId() + ".registered") == false){
			kits.registerPlayer(p);
			}
		// Any exception from the teleport is caught, so the join goes on and the items are still
		// given.
		try {
		spawncfg.teleportPlayertoLoc(p, methods.cfg, "spawn");
		}catch (Exception ex) {
		p.sendMessage(Main.prefix + "§cSpawn-Datei konnte nicht gefunden werden.");
		}
		if(Main.jqmsg){
		e.setJoinMessage("§8[§a+§8] §6" + p.getName());
		}else{e.setJoinMessage(null);}
		giveItems(p);
	}
	
	/**
	 * Gives the items a new life starts with: the kit chest and the chosen stick. Also used on respawn.
	 */
	public static void giveItems(Player p) {
		// Marks the kit chest as available; clickListener sets this to 0 when a kit is picked.
		methods.hasshop.put(p, 1);
		// Clearing first drops any kit item left in slot 1 and any Knockback+ stick in slot 0.
		p.getInventory().clear();
		p.getInventory().setItem(4, Items.createItem(Material.CHEST, 0, "§6Kits")); //Kits aufmachen
		// Type 1 gives a stick and 2 a blaze rod. Anything else, including a missing key that
		// reads as 0, gives a bone.
		if(Stick.cfg.getInt("Type") == 1) {
			p.getInventory().setItem(0, Items.createItemEnch(Material.STICK, 0, Enchantment.KNOCKBACK, 1, Main.stickname));
		}else if(Stick.cfg.getInt("Type") == 2) {
			p.getInventory().setItem(0, Items.createItemEnch(Material.BLAZE_ROD, 0, Enchantment.KNOCKBACK, 1, Main.stickname));
		}else {
			p.getInventory().setItem(0, Items.createItemEnch(Material.BONE, 0, Enchantment.KNOCKBACK, 1, Main.stickname));
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(Main.jqmsg){
		e.setQuitMessage("§8[§c-§8] §6" + p.getName());
		}else{e.setQuitMessage(null);}
	}
}
