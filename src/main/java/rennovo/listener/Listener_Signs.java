/*
 * Turns a sign written as "[X-Sniper]", "join" and an arena name into a coloured join sign if the
 * arena exists under the config section "locations". Right-clicking a sign with that exact
 * coloured text later joins the lobby named on its fourth line. The two handlers depend on each
 * other through the formatted text written in onSignChange.
 */
package rennovo.listener;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import rennovo.Main;

public class Listener_Signs implements Listener {

	private Main plugin;
	public Listener_Signs(Main main) {
		plugin = main;
	}
	
	
	
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		
		Player p = e.getPlayer();
		
		// The first line is matched case-insensitively, so "[x-sniper]" works too.
		if(e.getLine(0).equalsIgnoreCase("[X-Sniper]")) {
			
			if(p.hasPermission("xs.createsign")) {
				
				if(e.getLine(1).equalsIgnoreCase("join")) {
					String arenaname = e.getLine(2);
					// An empty third line produces the "Arena null" error sign instead.
					if(!(arenaname.equalsIgnoreCase(""))) {
						if(plugin.getConfig().getConfigurationSection("locations").contains(arenaname)) {
							e.setLine(0, "§6[§4X§6-§4Sniper§6]");
							e.setLine(1, "§a> §2Join");
							e.setLine(2, " ");
							// The arena name moves to the fourth line, which is the line
							// onInteract passes to joinLobby.
							e.setLine(3, "§0" + arenaname);
						} else {
							e.setLine(0, " ");
							e.setLine(1, "§4Error:");
							e.setLine(2, "§4Wrong arena");
							e.setLine(3, " ");
						}
					} else {
						e.setLine(0, " ");
						e.setLine(1, "§4Error:");
						e.setLine(2, "§4Arena null");
						e.setLine(3, " ");
					}
				}
			} else {
				// Without permission the sign keeps the text as typed and only the message is
				// sent.
				plugin.sendNoPermission(p);
			}
		}
		
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			
			// Wall signs, standing signs and the sign item type are all accepted.
			if(e.getClickedBlock().getType().equals(Material.WALL_SIGN) || e.getClickedBlock().getType().equals(Material.SIGN) || e.getClickedBlock().getType().equals(Material.SIGN_POST)) {
			
				Sign s = (Sign) e.getClickedBlock().getState();
				
				String line1 = s.getLine(0);
				String line2 = s.getLine(1);
				String line4 = s.getLine(3);
				
				// Only the exact coloured text written by onSignChange matches, so a plain
				// "[X-Sniper]" sign does nothing.
				if(line1.equalsIgnoreCase("§6[§4X§6-§4Sniper§6]")) {
					
					if(line2.equalsIgnoreCase("§a> §2Join")) {
					
						// Joining by sign uses its own node, xs.joinsign, separate from the
						// command's xs.join.
						if(p.hasPermission("xs.joinsign")) {
							plugin.joinLobby(p, line4);
						} else {
							plugin.sendNoPermission(p);
						}
					}
				}
			}
			
		}
	}
	
}
