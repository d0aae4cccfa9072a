package de.elvivio.knockout.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Tracks per-player kit ownership as booleans in kitsstats.yml.
 */
public class kits {
	public static File file = new File("plugins/KnockOUT/kitsstats.yml");
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void registerPlayer(Player p){
		cfg.set("Player."+p.getUniqueId()+".registered", true);
		cfg.set("Player."+p.getUniqueId()+".enterhaken", false);
		cfg.set("Player."+p.getUniqueId()+".flieger", false);
		cfg.set("Player."+p.getUniqueId()+".speed", false);
		cfg.set("Player."+p.getUniqueId()+".jetpack", false);
		cfg.set("Player."+p.getUniqueId()+".kbplus", false);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Charges the price only if the kit is not yet owned and returns whether it was bought. A
	 * negative price or an insufficient balance returns before anything is saved.
	 */
	public static boolean addKit(Player p, String kit, int preis){
		boolean owned = cfg.getBoolean("Player."+p.getUniqueId()+"."+kit);
		if(owned == false){
			if(preis < 0 || coins.getCoins(p) < preis){
				p.sendMessage("§cDu hast nicht genug Coins!");
				return false;
			}
			coins.removeCoins(p, preis);
			cfg.set("Player."+p.getUniqueId()+"."+kit, true);
		}else{
		  p.sendMessage("§cDu hast dieses Kit bereits!");
		}
		// Saves even when nothing changed (kit already owned).
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return !owned;
	}
	
	
}
