/*
 * Keeps each player's kills, deaths and coins in playerstats.yml under "Player.<uuid>", loaded
 * once when the class is first used. Each change reads the current value, writes the new one and
 * saves the whole file straight away. A failed save is only printed, and the changed value stays
 * in memory.
 */
package de.elvivio.knockout.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Playerstats {
	public static File file = new File("plugins/KnockOUT/playerstats.yml");
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Sets all three counters to 0, so calling this for a player who already has an entry wipes
	 * their stats.
	 */
	public static void registerPlayer(Player p){
		cfg.set("Player."+p.getUniqueId()+".registered", true);
		cfg.set("Player."+p.getUniqueId()+".kills", 0);
		cfg.set("Player."+p.getUniqueId()+".deaths", 0);
		cfg.set("Player."+p.getUniqueId()+".coins", 0);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void addKill(Player p){
		// A missing key reads as 0, so a first kill for an unregistered player stores 1.
		int now = cfg.getInt("Player."+p.getUniqueId()+".kills");
		cfg.set("Player."+p.getUniqueId()+".kills", now + 1);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	public static void addDeaths(Player p){
		int now = cfg.getInt("Player."+p.getUniqueId()+".deaths");
		cfg.set("Player."+p.getUniqueId()+".deaths", now + 1);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void addCoins(Player p, int Amount){
		int now = cfg.getInt("Player."+p.getUniqueId()+".coins");
		cfg.set("Player."+p.getUniqueId()+".coins", now + Amount);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void removeCoins(Player p, int Amount){
		int now = cfg.getInt("Player."+p.getUniqueId()+".coins");
		// No lower bound is applied here, so 5 coins minus 8 stores -3; kits.addKit checks the
		// balance before it calls this.
		cfg.set("Player."+p.getUniqueId()+".coins", now - Amount);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
