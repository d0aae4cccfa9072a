/*
 * Serves a command that, for a player with the "knockout.stick" permission who passes no
 * arguments, builds a fresh nine-slot chest inventory holding three knockback-enchanted items,
 * plays a click sound and opens it.
 */
package de.elvivio.knockout.cmd;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Items;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Stick_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		// The console and command blocks are told that only players can use this.
		if(!(sender instanceof Player)) {sender.sendMessage(Main.prefix + "§cDiesen Befehl können nur Spieler benutzen."); return true;}
		Player p = (Player) sender;
		if(p.hasPermission("knockout.stick")){
			if(args.length == 0){
				// A null holder gives a standalone inventory. Its size of 9 is one chest row, and
				// the size must be a multiple of nine.
				Inventory gui = Bukkit.createInventory(null, 9, "§7Choose the Stick");
				// The items sit in slots 1, 4 and 6 of the 0–8 row.
				gui.setItem(1, Items.createItemEnch(Material.STICK, 0, Enchantment.KNOCKBACK, 1, "§6Normal Stick"));
				gui.setItem(4, Items.createItemEnch(Material.BLAZE_ROD, 0, Enchantment.KNOCKBACK, 1, "§6Blazerod"));
				gui.setItem(6, Items.createItemEnch(Material.BONE, 0, Enchantment.KNOCKBACK, 1, "§6Bone"));
				
				p.playSound(p.getLocation(), Sound.WOOD_CLICK, 100, 1);
				p.openInventory(gui);
			}
		}
		// Returning true in every case stops Bukkit from printing the command's usage text.
		return true;
	}

}
