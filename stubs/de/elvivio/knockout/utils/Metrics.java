// Stand-in for the bStats metrics class that plugins copy into their own package: the bStats
// server can't be reached here and Maven Central serves only later forms that need a service id.
// It holds only the constructor Main calls and sends nothing.
package de.elvivio.knockout.utils;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}
}
