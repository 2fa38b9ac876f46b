/*
 * Handles a snowball hitting a player during a match: if the shooter is listed in
 * Main.playerinarena and still holds the wand, the opponent loses one life. The opponent is picked
 * from the first two entries of Main.inarena. When the opponent is on their last life, both
 * players get titles and messages, the winner scoreboard is shown, both are removed from the arena
 * collections, and the closing countdown starts.
 */
package rennovo.listener;

import com.connorlinfoot.titleapi.TitleAPI;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import rennovo.Main;
import rennovo.Zauberstab;

public class Listener_onPlayerHit implements Listener {

	private Main plugin;
	public Listener_onPlayerHit(Main main) {
		plugin = main;
	}
	

	public String prefix = ChatColor.GOLD + "[" + ChatColor.YELLOW + "X" + ChatColor.GOLD +  "-" + ChatColor.YELLOW + "Sniper" + ChatColor.GOLD +  "] " + ChatColor.AQUA;
	
	@EventHandler
	public void onHit(EntityDamageByEntityEvent event) {
		
		
		if(event.getDamager() instanceof Snowball && event.getEntity() instanceof Player) {
			
			Snowball snowball = (Snowball) event.getDamager();
			Player p = (Player) snowball.getShooter();
			
			boolean ok = Main.playerinarena.containsKey(p);
			
		
			if(ok) {
				
			
				Player p1 = Main.inarena.get(0);
				Player p2 = Main.inarena.get(1);
				
				// Defaults to the first arena player, and becomes the second only when the shooter
				// is the first.
				Player ziel = p1;
			
				if(p.equals(p1)) {
					ziel = p2;
				} else if(p.equals(p2)) {
					ziel = p1;
				}
								
				int i = Main.live.get(ziel);
				
					
				if(ok && p.getItemInHand().getType() == Zauberstab.Zauberstab.getMaterial()) {
					// With 3 lives the target drops to 2; with 1 life left the hit ends the match,
					// so the count never reaches 0.
					if(i >= 2) {
						// The wand's damage is 0, so a hit costs a life but no health.
						event.setDamage(Zauberstab.Zauberstab.getDamage());
								
						p.getWorld().playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10, 10);
						ziel.getWorld().playSound(ziel.getLocation(), Sound.ENTITY_BLAZE_HURT, 10, 10);
						Main.live.put(ziel, i - 1);
						plugin.updateIngameScoreboard(p, ziel);
		
					} else {
							
						// Fade-in, stay and fade-out are in ticks (10, 70, 10); both subtitles
						// show the shooter's remaining lives.
						TitleAPI.sendTitle(p, 10, 70, 10, "§aVICTORY!", "§bYou had §d" + Main.live.get(p) + "§b lifes left");
						TitleAPI.sendTitle(ziel, 10, 70, 10, "§cDEFEAT!", "§bYour opponent had §d" + Main.live.get(p) + "§b lifes left");
							
						p.sendMessage(prefix + ChatColor.GREEN + "VICTORY!");
						p.getWorld().playSound(p.getLocation(), Sound.ENTITY_FIREWORK_TWINKLE, 10, 10);
						ziel.sendMessage(prefix + ChatColor.RED + "DEFEAT!");
							
		
						plugin.sendWinnerScoreboard(p, ziel);
							
						// Removing both players means further snowballs no longer pass the arena
						// check.
						Main.playerinarena.remove(p);
						Main.playerinarena.remove(ziel);
						Main.inarena.remove(p);
						Main.inarena.remove(ziel);
							
						plugin.CountDown(p, ziel);
					}
				}
			}
			
		}
		
		
		
	}
	
	
}
