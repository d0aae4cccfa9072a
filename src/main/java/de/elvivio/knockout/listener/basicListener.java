package de.elvivio.knockout.listener;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.methods;
import de.elvivio.knockout.utils.spawncfg;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerRespawnEvent;

public class basicListener implements Listener{

	@EventHandler
	public void onDamage(EntityDamageEvent e){
		// No fall damage anywhere, and no damage at all above Main.yhigh, at the spawn.
		if(e.getEntity() instanceof Player){
			// The test's border is strict: a player exactly at Main.yhigh takes damage. With yhigh
			// 25, a player at 30 is spared and one at 10 is not.
			if(e.getCause() == DamageCause.FALL || e.getEntity().getLocation().getY() > Main.yhigh){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		// Only players in build mode may break or place blocks.
		if(!methods.build.contains(e.getPlayer())){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		if(!methods.build.contains(e.getPlayer())){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e){
		// Each life starts at the stored spawn with the kit chest and the stick, as on join. With no
		// spawn stored the server's respawn point stays.
		try {
		e.setRespawnLocation(spawncfg.getLocation(methods.cfg, "spawn"));
		}catch (Exception ex) {
		}
		// This runs even when the spawn lookup failed, so the player always gets the starting
		// items.
		onJoin.giveItems(e.getPlayer());
	}
}
