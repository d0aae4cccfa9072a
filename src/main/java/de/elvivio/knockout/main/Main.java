/*
 * On enable, each online player is put in the shop map with value 1, loses Speed, is set to
 * survival and is sent to the "spawn" location from spawn.yml. Listeners and command executors are
 * then registered, and only after that are config defaults written and read into the static fields
 * that other classes use. Until processData has run, sbtitle and stickname are null and yhigh and
 * jqmsg hold their initial values. The stats command reads kills and deaths from Playerstats.cfg.
 */
package de.elvivio.knockout.main;

import de.elvivio.knockout.cmd.Stick_CMD;
import de.elvivio.knockout.cmd.buy_CMD;
import de.elvivio.knockout.cmd.coins_cmd;
import de.elvivio.knockout.cmd.kbffa_builder_CMD;
import de.elvivio.knockout.listener.InteractListener;
import de.elvivio.knockout.listener.JoinListener;
import de.elvivio.knockout.listener.basicListener;
import de.elvivio.knockout.listener.clickListener;
import de.elvivio.knockout.listener.fishingListener;
import de.elvivio.knockout.listener.killListener;
import de.elvivio.knockout.listener.moveListener;
import de.elvivio.knockout.listener.onJoin;
import de.elvivio.knockout.utils.Metrics;
import de.elvivio.knockout.utils.Playerstats;
import de.elvivio.knockout.utils.methods;
import de.elvivio.knockout.utils.spawncfg;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {
	
	
	/**
	 * Colour codes use the section sign, which is also what processData turns every "&" into.
	 */
	public static String prefix = "§8| §3KnockOUT §8» §7";
	/**
	 * Read through getInt, so this holds a whole number (default 25) even though it is a double.
	 */
	public static double yhigh = 0;
	public static boolean jqmsg = false;
	/**
	 * Read by ScoreBoard for the sidebar title; it stays null until processData has run.
	 */
	public static String sbtitle;
	public static String stickname;
	
	@Override
	public void onEnable() {
		//Metrics
			new Metrics(this);
		//Registering all players
			for(Player all : Bukkit.getOnlinePlayers()){
				// Players who join later are not added here.
				methods.hasshop.put(all, 1);
				//Entfernt den Speed-Effekt vom Spieler
					all.removePotionEffect(PotionEffectType.SPEED);
					all.setGameMode(GameMode.SURVIVAL);
				// Sends each online player to the stored "spawn" location from spawn.yml. With no
				// spawn stored the player is told so, as on join, and enabling goes on.
				try {
				spawncfg.teleportPlayertoLoc(all, methods.cfg, "spawn");
				}catch (Exception ex) {
				all.sendMessage(prefix + "§cSpawn-Datei konnte nicht gefunden werden.");
				}
			}
		//Registering Events
			getServer().getPluginManager().registerEvents(new onJoin(), this);
			getServer().getPluginManager().registerEvents(new InteractListener(), this);
			getServer().getPluginManager().registerEvents(new clickListener(), this);
			getServer().getPluginManager().registerEvents(new moveListener(), this);
			getServer().getPluginManager().registerEvents(new basicListener(), this);
			getServer().getPluginManager().registerEvents(new fishingListener(), this);
			getServer().getPluginManager().registerEvents(new killListener(), this);
			getServer().getPluginManager().registerEvents(new JoinListener(), this);
		//Registering Commands
			getCommand("kbffa").setExecutor(new kbffa_builder_CMD());
			getCommand("coins").setExecutor(new coins_cmd());
			getCommand("buy").setExecutor(new buy_CMD());
			getCommand("stick").setExecutor(new Stick_CMD());
		// This call must come before processData, which reads keys that only have a value once
		// these defaults exist; a missing text key would give null, and replace would then throw.
		registerConfig();
		processData();
		
	}
	
	public void registerConfig(){
		this.getConfig().options().header("###KnockOUT Configuration###");
		this.getConfig().addDefault("Config.YposBetweenSpawnAndArena", 25);
		this.getConfig().addDefault("Config.JoinQuitMessages", true);
		this.getConfig().addDefault("Text.Scoreboardtitle", "&7>> &eKnockBackFFA &7<<");
		this.getConfig().addDefault("Text.StickName", "&6Knockback");
		// Copies the defaults into the config so that saveConfig writes every default key to
		// config.yml, while values already set are kept.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	
	}
	public void processData(){
		yhigh = this.getConfig().getInt("Config.YposBetweenSpawnAndArena");
		jqmsg = this.getConfig().getBoolean("Config.JoinQuitMessages");
		// Every "&" becomes "§", so "&7>> &eKnockBackFFA &7<<" becomes "§7>> §eKnockBackFFA §7<<".
		sbtitle = this.getConfig().getString("Text.Scoreboardtitle").replace("&", "§");
		stickname = this.getConfig().getString("Text.StickName").replace("&", "§");
	}
	public void getStats(Player getter, Player target){
		getter.sendMessage("§8-------[§2KnockOUT Stats§8]-------");
		getter.sendMessage(prefix+"Stats von: §6"+target.getName());
		getter.sendMessage("");
		// A player with no entry in playerstats.yml reads as 0 kills and 0 deaths.
		getter.sendMessage(prefix+"Kills: §b"+Playerstats.cfg.getInt("Player."+target.getUniqueId()+".kills"));
		getter.sendMessage(prefix+"Deaths: §b"+Playerstats.cfg.getInt("Player."+target.getUniqueId()+".deaths"));
		getter.sendMessage("");
		getter.sendMessage("§8-------[§2KnockOUT Stats§8]-------");
		
	}
	/**
	 * Only players may use it. Only "stats" has handling; every command name returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The console and other non-player senders are turned away before any command name is
		// checked.
		if(!(sender instanceof Player)) {sender.sendMessage(prefix + "§cDiesen Befehl können nur Spieler benutzen."); return true;}
		Player p = (Player)sender;
		if(cmd.getName().equalsIgnoreCase("stats")){
			if(args.length == 0){
				getStats(p, p);
			}else if(args.length == 1){
				// Only online players are found, so an offline name gives null and the message
				// below.
				Player p2 = Bukkit.getPlayer(args[0]);
				if(p2 == null){
					p.sendMessage(prefix+"Dieser Spieler ist nicht online.");
					return true;
				}
				getStats(p, p2);
			}else{
				p.sendMessage(prefix+"Bitte benutze /stats <Spieler>");
			}
		}
		return true;
	}
		

}
