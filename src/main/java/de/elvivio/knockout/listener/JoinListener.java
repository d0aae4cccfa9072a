package de.elvivio.knockout.listener;

import de.elvivio.knockout.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Gives players with knockout.premiumjoin priority when the server is full.
 */
public class JoinListener implements Listener{

	@EventHandler
	@SuppressWarnings("deprecation")
	public void Login(PlayerLoginEvent e){
		Player p = e.getPlayer();
		//Unterscheide, Premium und Normaler Spieler
		if(Bukkit.getOnlinePlayers().size() >= Bukkit.getMaxPlayers()){
			// A permitted joiner causes every online player without the permission to be kicked
			// and is let in. Anyone else only gets the server-full kick message.
			if(p.hasPermission("knockout.premiumjoin")){
		for(Player all : Bukkit.getOnlinePlayers()){
			if(!all.hasPermission("knockout.premiumjoin")){
				all.kickPlayer(Main.prefix + "§cEin ranghöherer Spieler ist gejoint.");
			}
		}
		e.allow();
			}else{
				e.setKickMessage(Main.prefix + "§cDer Server ist voll!");
                return;
			}
		
			
		
		}
	}
	
}
