/*
 * Saves a player's current position under "Lobby.<path>" in a given YAML config and reads it back
 * to teleport players there. setLocation stores X, Y, Z, yaw, pitch and the world name and then
 * saves the file. getLocation rebuilds a Location from those keys, and teleportPlayertoLoc uses
 * it.
 */
package de.elvivio.knockout.utils;

import de.elvivio.knockout.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class spawncfg {

	
	public static void setLocation(Player p,  YamlConfiguration conf, File file, String path){
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		
		float yaw = p.getLocation().getYaw();
		float pitch = p.getLocation().getPitch();
		
		String world = p.getLocation().getWorld().getName();
		
		conf.set("Lobby."+path+".X", x);
		conf.set("Lobby."+path+".Y", y);
		conf.set("Lobby."+path+".Z", z);
		conf.set("Lobby."+path+".Yaw", yaw);
		conf.set("Lobby."+path+".Pitch", pitch);
		conf.set("Lobby."+path+".World",world);
		
		try {
			conf.save(file);
		} catch (IOException e) {
			// The failure is only reported on the console, and conf in memory keeps the new
			// values.
			Bukkit.getConsoleSender().sendMessage(Main.prefix+"Datei konnte nicht gespeichert werden.");
		}
		
	}
	
	
	public static void teleportPlayertoLoc(Player p, YamlConfiguration conf, String path){
		Location loc = getLocation(conf, path);
		
		p.teleport(loc);
		
		// The loop runs for i = 0 to 5, so six ender-signal effects play at the new position.
		for(int i = 0; i <= 5; i++){
			
			p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
		}
		
	}
	
	/**
	 * Reads the location stored under "Lobby.<path>"; throws when no world name is stored.
	 */
	public static Location getLocation(YamlConfiguration conf, String path){
		double X = conf.getDouble("Lobby."+path+".X");
		double Y = conf.getDouble("Lobby."+path+".Y");
		double Z = conf.getDouble("Lobby."+path+".Z");
		
		// Yaw and pitch are saved as floats and read back through getDouble, then cast down.
		float Yaw = (float) conf.getDouble("Lobby."+path+".Yaw");
		float Pitch = (float) conf.getDouble("Lobby."+path+".Pitch");
		
		World world = Bukkit.getWorld(conf.getString("Lobby."+path+".World"));
		
		return new Location(world, X, Y, Z, Yaw, Pitch);
	}
	
}
