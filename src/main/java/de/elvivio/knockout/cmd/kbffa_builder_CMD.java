/*
 * Handles "/kbffa" with one subcommand: help, setspawn or build. "setspawn" stores the sender's
 * location under the key "spawn" through spawncfg, using the shared methods.cfg and methods.file.
 * "build" toggles the player in the shared methods.build collection and switches the game mode
 * with it. Any other argument count gets the usage hint, and an unknown single word gets no reply.
 */
package de.elvivio.knockout.cmd;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.methods;
import de.elvivio.knockout.utils.spawncfg;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class kbffa_builder_CMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		
		// Only players can use this; the console is told so before any argument is read.
		if(!(sender instanceof Player)) {sender.sendMessage(Main.prefix + "§cDiesen Befehl können nur Spieler benutzen."); return true;}
		Player p = (Player) sender;
		
		if(args.length==1){
			// The help list is shown without a permission check.
			if(args[0].equalsIgnoreCase("help")){
				p.sendMessage("§c=-=-=-=-=-=§e{ §bKnockBackFFA §e}§c=-=-=-=-=-=");
				p.sendMessage("");
				p.sendMessage("§8•§6/KbFFA setspawn §7- §aSetzt den Spawnpunkt.");
				p.sendMessage("§8•§6/stats <Spieler> §7- §aZeigt die Stats.");
				p.sendMessage("§8•§6/KbFFA build §7 §aVersetzt dich in den Build modus.");
				if(p.hasPermission("kbffa.admin")){
					p.sendMessage("§8•§6/KbFFA build §7 §aVersetzt dich in den Build modus.");
				}
				p.sendMessage("");
				p.sendMessage("§c=-=-=-=-=-=§e{ §bKnockBackFFA §e}§c=-=-=-=-=-=");
			} else if(args[0].equalsIgnoreCase("setspawn")){
				if(p.hasPermission("kbffa.setspawn")){
					// The location is taken from the player at the moment the command runs.
					spawncfg.setLocation(p, methods.cfg, methods.file, "spawn");
					p.sendMessage(Main.prefix + "§aDu hast erfolgreich den Spawnpunkt gesetzt!");
				} else {
					p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte!");
				}
			} else if(args[0].equalsIgnoreCase("build")){
				if(p.hasPermission("kbffa.build")){
					// The toggle depends on membership in methods.build, not on the current game
					// mode. The first call sets creative and adds the player, and the second sets
					// survival and removes them. A player who is in creative but not in the
					// collection is therefore added on the next call.
					if(methods.build.contains(p)){
						p.setGameMode(GameMode.SURVIVAL);
						methods.build.remove(p);
						p.sendMessage(Main.prefix+"Du bist nun §cnichtmehr §7im Baumodus!");
					} else {
						p.setGameMode(GameMode.CREATIVE);
						methods.build.add(p);
						p.sendMessage(Main.prefix+"Du bist nun im Baumodus!");
					}
				} else {
					p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte!");
				}
			}
		} else {
			p.sendMessage(Main.prefix+"§cBitte benutze §e§o/Kbffa Help");
		}
		return true;
	}
}
