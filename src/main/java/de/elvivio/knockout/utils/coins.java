/*
 * Passes coin changes through to Playerstats and reads balances from the same playerstats.yml
 * data, where a missing entry counts as 0.
 */
package de.elvivio.knockout.utils;

import org.bukkit.entity.Player;

public class coins {
	public static void addCoins(Player p, int Amount){
		Playerstats.addCoins(p, Amount);
	}
	public static void removeCoins(Player p, int Amount){
		Playerstats.removeCoins(p, Amount);
	}
	public static int getCoins(Player p){
		return Playerstats.cfg.getInt("Player."+p.getUniqueId()+".coins");
	}
}
