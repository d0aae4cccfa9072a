package de.elvivio.knockout.listener;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveListener implements Listener{

	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// A kit is chosen at the spawn: going below Main.yhigh with the kit chest unused takes it
		// away, as clickListener does when a kit is taken.
		if(e.getTo().getY() < Main.yhigh && methods.hasshop.get(p) == 1){
			// Slot 4 holds the kit chest. Setting hasshop to 0 makes later moves below the line do
			// nothing.
			p.getInventory().setItem(4, null);
			methods.hasshop.put(p, 0);
		}
	}
}
