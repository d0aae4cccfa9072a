/*
 * Lets a sender with the "kbffa.coins" permission add or remove coins for an online player with
 * "/coins add|remove <player> <amount>". The target is looked up by name through Bukkit.getPlayer.
 * The amount is parsed and passed to coins.addCoins or coins.removeCoins, and then both players
 * are told the amount as it was typed.
 */
package de.elvivio.knockout.cmd;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.coins;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class coins_cmd implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		
		// Only players can use this.
		if(!(sender instanceof Player)) {sender.sendMessage(Main.prefix + "§cDiesen Befehl können nur Spieler benutzen."); return true;}
		Player p = (Player) sender;
		
		if(p.hasPermission("kbffa.coins")){
			// Exactly three arguments are required. With three arguments, a first word other than
			// add or remove gets no reply.
			if(args.length==3){
				if(args[0].equalsIgnoreCase("add")){
					// Bukkit.getPlayer looks only at online players, so an offline name reaches
					// the "not found" branch.
					if(Bukkit.getPlayer(args[1]) != null){
						Player p2 = Bukkit.getPlayer(args[1]);
						// The amount is parsed before the messages, so a non-numeric one throws
						// NumberFormatException and reports no success.
						coins.addCoins(p2, Integer.parseInt(args[2]));
						// The target's real name comes from p2.getName(), not from args[1], so the
						// message shows the player who was actually matched.
						p.sendMessage(Main.prefix+"Du hast dem Spieler §b"+p2.getName()+" "+args[2]+" §7Coins hinzugefügt.");
						p2.sendMessage(Main.prefix+"Dir wurden §b"+args[2]+" §7Coins gutgeschrieben.");
					} else {
						p.sendMessage(Main.prefix+"§cDer Spieler §b"+args[1]+" §cwurde nicht gefunden.");
					}
				} else if(args[0].equalsIgnoreCase("remove")){
					if(Bukkit.getPlayer(args[1]) != null){
						Player p2 = Bukkit.getPlayer(args[1]);
						// Removal parses the amount the same way, so a non-numeric amount throws
						// before any message is sent.
						coins.removeCoins(p2, Integer.parseInt(args[2]));
						p.sendMessage(Main.prefix+"Du hast dem Spieler §b"+p2.getName()+" "+args[2]+" §7Coins entzogen.");
						p2.sendMessage(Main.prefix+"Dir wurden §b"+args[2]+" §7Coins entzogen.");
					} else {
						p.sendMessage(Main.prefix+"§cDer Spieler §b"+args[1]+" §cwurde nicht gefunden.");
					}
				}
			} else {
				p.sendMessage(Main.prefix+"§cBitte benutze §e/Coins <Add/Remove> <Spieler <Anzahl>");
			}
		} else {
			p.sendMessage(Main.prefix+"§cDazu hast du keine Rechte!");
		}
		
		return true;
	}

}
