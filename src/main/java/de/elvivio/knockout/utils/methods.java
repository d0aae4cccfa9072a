/*
 * Holds shared static state: the hasshop map and build list keyed by Player objects, the spawn.yml
 * configuration loaded once when the class is first used, and the message sent to a player who
 * lacks a kit.
 */
package de.elvivio.knockout.utils;

import de.elvivio.knockout.main.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class methods {
	public static HashMap<Player, Integer> hasshop = new HashMap<>();
	public static ArrayList<Player> build = new ArrayList<>();
	
	public static File file = new File("plugins/KnockOUT/spawn.yml");
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void didntHaveKit(Player p){
		p.sendMessage(Main.prefix+"Du besitzt dieses kit nicht! Bitte benutze §e/Buy <KitName> §coder §e/kit prices");
	}
}
