/*
 * Turns any fishing rod, not only the kit one, into a grappling hook. When the hook rests above a
 * non-air block, the player is flung toward it and the rod's wear is reset.
 */
package de.elvivio.knockout.listener;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.util.Vector;

public class fishingListener implements Listener{
        @EventHandler
        public void onFish(PlayerFishEvent e) {
                Player p = e.getPlayer();
                FishHook hook = e.getHook();
                if (hook.getLocation().subtract( 0, 1, 0).getBlock().getType() != Material.AIR) {
                        Location ploc = p.getLocation();
                        Location hookLocation = hook.getLocation();

                        
                        Vector vec = p.getVelocity();
                        double distance = ploc.distance(hookLocation);

                        // Each axis takes the offset to the hook times roughly (distance + 1) /
                        // distance, and the vertical part is also divided by 4. At distance 10,
                        // with the hook 6 blocks off in X and 2 up: X ≈ 11.01·6/10 = 6.61 and Y ≈
                        // 10.76·2/10/4 = 0.54.
                        vec.setX((1.01+distance)*(hookLocation.getX()-ploc.getX())/distance-(-0.000003*distance)); 
                        vec.setY((0.76+distance)*(hookLocation.getY()-ploc.getY())/distance/4-((-0.000005)*distance)); 
                        vec.setZ((1.00+distance)*(hookLocation.getZ()-ploc.getZ())/distance-(-0.000003*distance));

                   p.setVelocity(vec);
                   // Durability 0 means unworn, so the item in hand never wears out.
                   p.getInventory().getItemInHand().setDurability((short) 0); 
                }
        }

}
