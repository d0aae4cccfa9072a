package de.elvivio.knockout.utils;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads stick.yml once when the class is first used; clickListener saves it when a stick is picked.
 */
public class Stick {
	public static File file = new File("plugins/KnockOUT/stick.yml");
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(Stick.file);
}
