/*
 * Handles deaths: the default message is hidden and the victim gains a death. If a player is
 * credited, that killer gets a kill and 2 coins. The scoreboards of those involved are refreshed,
 * and the respawn screen is skipped by forcing a respawn 2 ticks later. After any respawn the
 * scoreboard is redrawn 2 ticks later.
 */
package de.elvivio.knockout.listener;

import de.elvivio.knockout.main.Main;
import de.elvivio.knockout.utils.Playerstats;
import de.elvivio.knockout.utils.ScoreBoard;
import de.elvivio.knockout.utils.coins;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class killListener implements Listener{

	@EventHandler
	public void onKill(PlayerDeathEvent e){
		e.setDeathMessage(null);
		Player death = e.getEntity().getPlayer();
		Player killer = e.getEntity().getKiller();
		// No player is credited with the kill, so only the victim's stats change.
		if(killer == null){
		death.sendMessage(Main.prefix + "Du begannst Selbstmord!");
		Playerstats.addDeaths(death);
		ScoreBoard.setScoreboard(death);
		Respawn(death);
		}else{
		death.sendMessage(Main.prefix + "Du wurdest von §6" + killer.getName() + " §7getötet!");
		killer.sendMessage(Main.prefix + "Du hast §6" + death.getName() + " §7getötet! §a+2 Coins§7!");
		killer.playSound(killer.getLocation(), Sound.LEVEL_UP, 100, 1);
		Playerstats.addKill(killer);
		coins.addCoins(killer, 2);
		Playerstats.addDeaths(death);	
		ScoreBoard.setScoreboard(death);
		ScoreBoard.setScoreboard(killer);
		Respawn(death);
		}
	}

	/**
	 * Delayed so the respawn is forced after the death event handler has returned.
	 */
	@SuppressWarnings("deprecation")
	void Respawn(final Player p) {
		Bukkit.getScheduler().runTaskLater(Main.getPlugin(Main.class), new Runnable() {

			@Override
			public void run() {
				p.spigot().respawn();
			}	
		} ,  2);
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent  e) {
		final Player p = e.getPlayer();
		// Runs 2 ticks after the respawn event rather than inside it.
		Bukkit.getScheduler().runTaskLater(Main.getPlugin(Main.class), new Runnable() {

			@Override
			public void run() {
				ScoreBoard.setScoreboard(p);
			}	
		} ,  2);
	
	}
}
