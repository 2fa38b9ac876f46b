/*
 * Routes the player-only "/xs" command to methods on Main, choosing by the number of arguments and
 * then by the first one. Each subcommand checks its own permission node before calling Main and
 * sends the no-permission message otherwise. One-argument forms are leave, list and stats, and
 * two-argument forms pass args[1] as an arena name. Any other shape or word sends the help text,
 * and non-player senders get a plain refusal.
 */
package rennovo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	private Main plugin;
	public Commands(Main main) {
		plugin = main;
	}
	
	
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
	
		// The typed label is compared case-insensitively, so "/XS" matches as well as "/xs".
		if(label.equalsIgnoreCase("xs")){
		
			// Every subcommand acts on a Player, so console and command-block senders stop here
			// with a message.
			if(cs instanceof Player) {
				Player p = (Player) cs;
				
				if(args.length == 1) {
				
					if(args[0].equalsIgnoreCase("leave")) {
						
						if(p.hasPermission("xs.leave")) {
							plugin.leaveArenaCommand(p);
						} else {
							plugin.sendNoPermission(p);
						}
						
					} else if(args[0].equalsIgnoreCase("list")) {
						
						if(p.hasPermission("xs.list")) {
							plugin.listArenas(p);
						} else {
							plugin.sendNoPermission(p);
						}
						
					} else if(args[0].equalsIgnoreCase("stats")){
						if(p.hasPermission("xs.stats")) {
							plugin.showStats(p);
						} else {
							plugin.sendNoPermission(p);
						}
						
					} else {
					plugin.sendHelp(p);
					}
					
				} else if(args.length == 2) {
					
					if(args[0].equalsIgnoreCase("join")) {
				
						if(p.hasPermission("xs.join")) {
							plugin.joinLobby(p, args[1]);
						} else {
							plugin.sendNoPermission(p);
						}
					} else if(args[0].equalsIgnoreCase("setlobbyspawn")) {
						
						// The three spawn-setting subcommands share the single node xs.setspawn.
						if(p.hasPermission("xs.setspawn")) {
							plugin.setLobbySpawn(p, args[1]);
						} else {
							plugin.sendNoPermission(p);
						}
					} else if(args[0].equalsIgnoreCase("setfirstspawn")) {
						
						if(p.hasPermission("xs.setspawn")) {
							plugin.setFirstSpawn(p, args[1]);
						} else {
							plugin.sendNoPermission(p);
						}
					} else if(args[0].equalsIgnoreCase("setsecondspawn")) {
						
						if(p.hasPermission("xs.setspawn")) {
							plugin.setSecondSpawn(p, args[1]);
						} else {
							plugin.sendNoPermission(p);
						}
					} else if(args[0].equalsIgnoreCase("remove")) {
						
						if(p.hasPermission("xs.remove")) {
							plugin.removeArena(p, args[1]);
						} else {
							plugin.sendNoPermission(p);
						}
					} else {
						plugin.sendHelp(p);
					}
					
				} else {
					plugin.sendHelp(p);
				}
				
			} else {
				cs.sendMessage("§cThis is only for players!");
			}
			
		}
	
		
		// Every path, handled or not, ends by returning false.
		return false;
	}

}
