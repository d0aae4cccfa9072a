/*
 * Lets a player buy one of five kits with coins by giving its name as the single argument. Each
 * kit branch compares the balance with a fixed price. It then calls kits.addKit with a lower-case
 * key and that price, and only when addKit returns true does it confirm with a message and a
 * level-up sound. The "prices" argument prints the list instead. A price appears in the check, the
 * addKit call, the success message and the prices list, so a change must touch all four.
 */
package de.elvivio.knockout.cmd;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.coins;
import de.elvivio.knockout.utils.kits;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class buy_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		
		// Only players can buy kits.
		if(!(sender instanceof Player)) {sender.sendMessage(Main.prefix + "§cDiesen Befehl können nur Spieler benutzen."); return true;}
		Player p = (Player) sender;
		
		// Any argument count other than one gets the usage line. A single word that matches no
		// branch gets no reply at all.
		if(args.length == 1){
			if(args[0].equalsIgnoreCase("enterhaken")){
				// The check is inclusive: a balance of 240 passes and 239 falls through to the
				// "not enough coins" branch.
				if(coins.getCoins(p)>=240){
					// The kit key stored is lower-case ("enterhaken"), independent of how the
					// player typed it. A kit already owned gets only addKit's message.
					if(!kits.addKit(p, "enterhaken", 240)) return true;
					p.sendMessage(Main.prefix+"§aDu hast erfolgreich das Kit §bEnterhaken für §b240 §aCoins gekauft!");
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
				} else {
					p.sendMessage(Main.prefix+"§cDu hast nicht genug Coins! Bitte Benutze §e/buy prices");
					p.playSound(p.getLocation(), Sound.WOOD_CLICK, 100, 1);
				}
			} else if(args[0].equalsIgnoreCase("flieger")){
				if(coins.getCoins(p)>=220){
					if(!kits.addKit(p, "flieger", 220)) return true;
					p.sendMessage(Main.prefix+"§aDu hast erfolgreich das Kit §bFlieger für §b220 §aCoins gekauft!");
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
				} else {
					p.sendMessage(Main.prefix+"§cDu hast nicht genug Coins! Bitte Benutze §e/buy prices");
					p.playSound(p.getLocation(), Sound.WOOD_CLICK, 100, 1);
				}
			} else if(args[0].equalsIgnoreCase("Jetpack")){
				if(coins.getCoins(p)>=130){
					if(!kits.addKit(p, "jetpack", 130)) return true;
					p.sendMessage(Main.prefix+"§aDu hast erfolgreich das Kit §bJetpack für §b130 §aCoins gekauft!");
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
				} else {
					p.sendMessage(Main.prefix+"§cDu hast nicht genug Coins! Bitte Benutze §e/buy prices");
					p.playSound(p.getLocation(), Sound.WOOD_CLICK, 100, 1);
				}
			} else if(args[0].equalsIgnoreCase("speed")){
				if(coins.getCoins(p)>=75){
					if(!kits.addKit(p, "speed", 75)) return true;
					p.sendMessage(Main.prefix+"§aDu hast erfolgreich das Kit §bSpeed für §b75 §aCoins gekauft!");
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
				} else {
					p.sendMessage(Main.prefix+"§cDu hast nicht genug Coins! Bitte Benutze §e/buy prices");
					p.playSound(p.getLocation(), Sound.WOOD_CLICK, 100, 1);
				}
			} else if(args[0].equalsIgnoreCase("prices")){
				p.sendMessage("§c=====§b{ §eKnockbackFFA §b}§c=====");
				p.sendMessage("");
				p.sendMessage("§cJetpack§7: §e130 §7Coins");
				p.sendMessage("§cFlieger§7: §e220 §7Coins");
				p.sendMessage("§cEnterhaken§7: §e240 §7Coins");
				p.sendMessage("§cSpeed§7: §e75 §7Coins");
				p.sendMessage("§cKnockBack+§7: §e280 §7Coins");
				p.sendMessage("");
				p.sendMessage("§c=====§b{ §eKnockbackFFA §b}§c=====");
			} else if(args[0].equalsIgnoreCase("Knockback+")){
				if(coins.getCoins(p)>=280){
					if(!kits.addKit(p, "kbplus", 280)) return true;
					p.sendMessage(Main.prefix+"§aDu hast erfolgreich das Kit §bKnockBack+ für §b280 §aCoins gekauft!");
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 1);
				} else {
					p.sendMessage(Main.prefix+"§cDu hast nicht genug Coins! Bitte Benutze §e/buy prices");
					p.playSound(p.getLocation(), Sound.WOOD_CLICK, 100, 1);
				}
			}
		} else {
			p.sendMessage(Main.prefix+"§cBitte benutze §e/Buy <KitName> / <Prices>");
		}
		return true;
	}

}
