package de.elvivio.knockout.utils;

import de.elvivio.knockout.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Rebuilds a new sidebar board on every call instead of updating the old one.
 */
public class ScoreBoard {

	 public static void setScoreboard( Player p) 
	   {
	    
		 // Any exception, such as a null sbtitle before processData has run, is printed and the
		 // player keeps their previous board.
		 try {
	     Scoreboard  board = Bukkit.getScoreboardManager().getNewScoreboard();
	     Objective  o = board.registerNewObjective("knockback", "dummy");
	     o.setDisplaySlot(DisplaySlot.SIDEBAR);
	     o.setDisplayName(Main.sbtitle.replace("&", "§"));

	    
	     // Sidebar entries must be unique strings, so blank spacer lines use different color codes
	     // ("§b ", "§c", "§4", "§o "), and the deaths and coins values start with a code ("§3", "§2")
	     // that the following "§b" overrides.
	     Score line1 = o.getScore("§b ");
	     line1.setScore(11);
	    
	     Score line2 = o.getScore("§7» §6Online: §7«");
	     line2.setScore(10);
	     
	     Score line3 = o.getScore("§a"+Bukkit.getOnlinePlayers().size()+"§7/§c"+Bukkit.getMaxPlayers());
	     line3.setScore(9);
	    
	     Score line4 = o.getScore("§c");
	     line4.setScore(8);
	    
	     Score line5 = o.getScore("§7» §6Kills: §7«");
	     line5.setScore(7);
	     
	     // A count of 0 shows "-".
	     if(Playerstats.cfg.getInt("Player."+p.getUniqueId()+".kills") == 0){
		     Score line6 = o.getScore("§b -");
		     line6.setScore(6);	    	 
	     }else{
	     Score line6 = o.getScore("§b "+Playerstats.cfg.getInt("Player."+p.getUniqueId()+".kills"));	     
	     line6.setScore(6);	    	 
	     } 
	     Score line7 = o.getScore("§4");
	     line7.setScore(5);   
	    
	     Score line8 = o.getScore("§7» §6Deaths: §7«");
	     line8.setScore(4);

	   if(Playerstats.cfg.getInt("Player."+p.getUniqueId()+".deaths") == 0){
		     Score line9 = o.getScore("§3§b -");
		     line9.setScore(3);	    	 
	     }else{
	     Score line9 = o.getScore("§3§b "+Playerstats.cfg.getInt("Player."+p.getUniqueId()+".deaths"));	     
	     line9.setScore(3);	    	 
	     }
	     
	     Score line10 = o.getScore("§o ");
	     line10.setScore(2);   
	     
	     Score line11 = o.getScore("§7» §6Coins: §7«");
	     line11.setScore(1);   
	     
	     if(coins.getCoins(p) ==0){
		     Score line12 = o.getScore("§2§b -");
		     line12.setScore(0);		    	 
	     }else{
	     Score line12 = o.getScore("§b"+coins.getCoins(p));
	     line12.setScore(0);	    	 
	     }
	     
	     
	     
	     
	     p.setScoreboard(board);
		 }catch (Exception e){
			 e.printStackTrace();
		 }
	    
	   }
}
