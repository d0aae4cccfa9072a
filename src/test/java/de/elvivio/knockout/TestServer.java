package de.elvivio.knockout;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.elvivio.knockout.main.Main;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * One mocked server per JVM (Bukkit.setServer works once) with the plugin enabled on it the way the
 * server does it: plugin.yml's commands, the real plugin manager, then setEnabled(true).
 */
final class TestServer {
	static final Server server = mock(Server.class);
	static final List<Player> online = new ArrayList<>();
	/** The slots of the last menu a listener or command created. */
	static final Map<Integer, ItemStack> menu = new HashMap<>();
	private static Main main;

	static synchronized Main start() throws Exception {
		if (main != null) return main;
		Logger log = Logger.getLogger("KnockOUT-test");
		log.setLevel(Level.OFF);
		when(server.getLogger()).thenReturn(log);
		when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
		doAnswer(i -> online).when(server).getOnlinePlayers();
		when(server.getMaxPlayers()).thenReturn(1);
		when(server.getScheduler()).thenReturn(mock(BukkitScheduler.class));
		Inventory gui = mock(Inventory.class);
		doAnswer(i -> menu.put(i.getArgument(0), i.getArgument(1))).when(gui).setItem(anyInt(), any());
		when(server.createInventory(any(), anyInt(), anyString())).thenAnswer(i -> { menu.clear(); return gui; });
		when(server.getPluginManager()).thenReturn(new SimplePluginManager(server, new SimpleCommandMap(server)));
		Bukkit.setServer(server);

		main = mock(Main.class, org.mockito.Mockito.CALLS_REAL_METHODS);
		PluginDescriptionFile description = new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml"));
		Method init = JavaPlugin.class.getDeclaredMethod("init", PluginLoader.class, Server.class,
				PluginDescriptionFile.class, File.class, File.class, ClassLoader.class);
		init.setAccessible(true);
		init.invoke(main, new JavaPluginLoader(server), server, description, new File("plugins/KnockOUT"),
				new File("KnockOUT.jar"), Main.class.getClassLoader());
		for (Command command : PluginCommandYamlParser.parse(main)) {
			when(server.getPluginCommand(command.getName())).thenReturn((PluginCommand) command);
		}
		Method setEnabled = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
		setEnabled.setAccessible(true);
		setEnabled.invoke(main, true);
		return main;
	}

	/** A player standing at height y with an inventory that records nothing. */
	static Player player(String name, double y) {
		Player p = mock(Player.class);
		when(p.getName()).thenReturn(name);
		when(p.getUniqueId()).thenReturn(UUID.randomUUID());
		when(p.getLocation()).thenReturn(new Location(null, 0, y, 0));
		when(p.getInventory()).thenReturn(mock(PlayerInventory.class));
		return p;
	}

	static <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	static String name(ItemStack item) {
		return item == null ? null : item.getItemMeta().getDisplayName();
	}
}
