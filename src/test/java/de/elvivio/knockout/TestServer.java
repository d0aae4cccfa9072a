/*
 * Builds the one Bukkit server the tests share, enables the plugin on it, and gives the tests
 * helpers for driving it. start stubs the server, registers it with Bukkit and enables the plugin,
 * so it must run before call, click or reload, and later calls just return the cached Main. player
 * builds a player at a given height, call dispatches an event through the real plugin manager and
 * returns it, click fires a left click in a titled menu, and name reads an item's display name.
 * The server's logger feeds thrown exceptions into errors, and created menus write their slots
 * into menu.
 */
package de.elvivio.knockout;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.isNull;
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
import java.util.logging.Handler;
import java.util.logging.LogRecord;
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
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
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
	/**
	 * A single instance, so stubs added by one test stay for the others.
	 */
	static final Server server = mock(Server.class);
	/**
	 * getOnlinePlayers answers with this list at each call, so adding and clearing players takes
	 * effect at once.
	 */
	static final List<Player> online = new ArrayList<>();
	/** The slots of the last menu a listener or command created. */
	static final Map<Integer, ItemStack> menu = new HashMap<>();
	/** What the server logged as thrown, such as a listener's exception. */
	static final List<Throwable> errors = new ArrayList<>();
	private static Main main;

	static synchronized Main start() throws Exception {
		if (main != null) return main;
		// Has no parent handlers, so nothing is printed. Only records that carry a throwable are
		// kept, such as a listener's exception logged during callEvent.
		Logger log = Logger.getLogger("KnockOUT-test");
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				if (record.getThrown() != null) errors.add(record.getThrown());
			}
			public void flush() {}
			public void close() {}
		});
		when(server.getLogger()).thenReturn(log);
		// A null world name throws; other names answer null unless a test stubs them.
		when(server.getWorld((String) isNull())).thenThrow(new IllegalArgumentException("Name cannot be null"));
		when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
		// doAnswer is used here because thenReturn cannot take the wildcard collection type that
		// getOnlinePlayers declares.
		doAnswer(i -> online).when(server).getOnlinePlayers();
		// A limit of one lets a single online player make the server full.
		when(server.getMaxPlayers()).thenReturn(1);
		when(server.getScheduler()).thenReturn(mock(BukkitScheduler.class));
		// Every createInventory returns this same inventory and clears menu first, and its setItem
		// writes into menu, so menu holds only the newest menu's slots.
		Inventory gui = mock(Inventory.class);
		doAnswer(i -> menu.put(i.getArgument(0), i.getArgument(1))).when(gui).setItem(anyInt(), any());
		when(server.createInventory(any(), anyInt(), anyString())).thenAnswer(i -> { menu.clear(); return gui; });
		// The real plugin manager registers the listeners and dispatches events as a server would.
		when(server.getPluginManager()).thenReturn(new SimplePluginManager(server, new SimpleCommandMap(server)));
		Bukkit.setServer(server);

		// Real methods run, but mock creation skips the constructor. The protected init is
		// therefore called by reflection to give the plugin its loader, description and the data
		// folder plugins/KnockOUT.
		main = mock(Main.class, org.mockito.Mockito.CALLS_REAL_METHODS);
		PluginDescriptionFile description = new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml"));
		Method init = JavaPlugin.class.getDeclaredMethod("init", PluginLoader.class, Server.class,
				PluginDescriptionFile.class, File.class, File.class, ClassLoader.class);
		init.setAccessible(true);
		init.invoke(main, new JavaPluginLoader(server), server, description, new File("plugins/KnockOUT"),
				new File("KnockOUT.jar"), Main.class.getClassLoader());
		// Hands each command parsed from plugin.yml back through getPluginCommand, which
		// getCommand relies on, so onEnable can set the executors.
		for (Command command : PluginCommandYamlParser.parse(main)) {
			when(server.getPluginCommand(command.getName())).thenReturn((PluginCommand) command);
		}
		// Enabling comes last, after the commands can be found.
		setEnabled(true);
		return main;
	}

	/** What /reload does to the plugin: its listeners go, then it is disabled and enabled again. */
	static void reload() throws Exception {
		// Listeners are removed first, so the ones registered again on enabling are not doubled.
		HandlerList.unregisterAll(main);
		setEnabled(false);
		setEnabled(true);
	}

	private static void setEnabled(boolean enabled) throws Exception {
		// JavaPlugin's setEnabled is protected. Switching it on runs onEnable, and switching it
		// off runs onDisable.
		Method setEnabled = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
		setEnabled.setAccessible(true);
		setEnabled.invoke(main, enabled);
	}

	/** A player standing at height y with an inventory that records nothing. */
	static Player player(String name, double y) {
		Player p = mock(Player.class);
		when(p.getName()).thenReturn(name);
		// A random UUID per player keeps keys in Playerstats.cfg and kits.cfg from mixing across
		// tests.
		when(p.getUniqueId()).thenReturn(UUID.randomUUID());
		when(p.getLocation()).thenReturn(new Location(null, 0, y, 0));
		// getInventory always returns this same mock, so verify sees every call made on the
		// player's inventory.
		when(p.getInventory()).thenReturn(mock(PlayerInventory.class));
		return p;
	}

	static <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	/** A left click of p on an item in slot 0 of the open menu with the given title. */
	static InventoryClickEvent click(Player p, String title, ItemStack item) {
		// The listener finds the menu by the top inventory's name and the clicked item at raw slot
		// 0 of the view.
		Inventory top = mock(Inventory.class);
		when(top.getName()).thenReturn(title);
		InventoryView view = mock(InventoryView.class);
		when(view.getPlayer()).thenReturn(p);
		when(view.getTopInventory()).thenReturn(top);
		when(view.getItem(0)).thenReturn(item);
		return call(new InventoryClickEvent(view, SlotType.CONTAINER, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL));
	}

	static String name(ItemStack item) {
		// Returns null for a missing item instead of failing, so menu.get on an empty slot can be
		// compared directly.
		return item == null ? null : item.getItemMeta().getDisplayName();
	}
}
