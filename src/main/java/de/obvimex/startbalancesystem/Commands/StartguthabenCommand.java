/*
 * Handles the admin command that reloads the config or removes a player's start-balance row, so
 * that player's next join inserts the row again and queues another payout. Players need the
 * startguthaben.admin permission. The console skips that check, and any other sender gets a fixed
 * reply. Each reply joins the prefix, which already has § colour codes from loading, with a
 * message whose & codes are turned into § here. The method always returns true, so Bukkit never
 * prints a usage text of its own.
 */
package de.obvimex.startbalancesystem.Commands;

import de.obvimex.startbalancesystem.StartBalance;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class StartguthabenCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		//Player
		Player p = null;
		
		if(sender instanceof Player) {
			
			p = (Player)sender;
			
			if(p.hasPermission("startguthaben.admin")) {
				
				if(args.length == 1) {
					
					if(args[0].equalsIgnoreCase("reload")) {
						
						// The file must be reloaded before LoadConfigValues, which copies from
						// fm.conffile; in the other order the old values would be copied again.
						// Database credentials are not reread here.
						StartBalance.fm.LoadFile();
						StartBalance.plugin.LoadConfigValues();
						p.sendMessage(StartBalance.va.prefix + StartBalance.va.reloadmsg.replace("&", "§"));
					} else 
						SendUsage(p);
					
				} else if(args.length == 2) {
					
					if(args[0].equalsIgnoreCase("reset")) {
						
						// The lookup only finds players who are online, so an offline name gets
						// the notonline message.
						Player toreset = Bukkit.getServer().getPlayer(args[1]);
						
						if(toreset != null) {
							
							// UserExists returns null when the query fails; Boolean.TRUE.equals
							// treats that as not in the database, so nothing is deleted.
							if(Boolean.TRUE.equals(StartBalance.mm.UserExists(toreset.getUniqueId().toString()))) {
								
								StartBalance.mm.DeleteUser(toreset.getUniqueId().toString());
								p.sendMessage(StartBalance.va.prefix + StartBalance.va.dbresetmsg.replace("&", "§"));
							} else 
								p.sendMessage(StartBalance.va.prefix + StartBalance.va.notindbmsg.replace("&", "§"));
						} else 
							p.sendMessage(StartBalance.va.prefix + StartBalance.va.notonlinemsg.replace("&", "§"));
					} else 
						SendUsage(p);
					
				} else 
					SendUsage(p);
				
			} else 
				p.sendMessage(StartBalance.va.prefix + StartBalance.va.nopermsmsg.replace("&", "§"));
			
		} else if(sender instanceof ConsoleCommandSender) {
			
			//Console
			
			if(args.length == 1) {
				
				// The console branch repeats the player branch without the permission check and
				// sends its usage text directly.
				if(args[0].equalsIgnoreCase("reload")) {
					
					StartBalance.fm.LoadFile();
					StartBalance.plugin.LoadConfigValues();
					sender.sendMessage(StartBalance.va.prefix + StartBalance.va.reloadmsg.replace("&", "§"));
				} else 
					sender.sendMessage(StartBalance.va.prefix + StartBalance.va.adminusagemsg.replace("&", "§"));
				
			} else if(args.length == 2) {
				
				if(args[0].equalsIgnoreCase("reset")) {
					
					Player toreset = Bukkit.getServer().getPlayer(args[1]);
					
					if(toreset != null) {
						
						if(Boolean.TRUE.equals(StartBalance.mm.UserExists(toreset.getUniqueId().toString()))) {
							
							StartBalance.mm.DeleteUser(toreset.getUniqueId().toString());
							sender.sendMessage(StartBalance.va.prefix + StartBalance.va.dbresetmsg.replace("&", "§"));
						} else 
							sender.sendMessage(StartBalance.va.prefix + StartBalance.va.notindbmsg.replace("&", "§"));
					} else 
						sender.sendMessage(StartBalance.va.prefix + StartBalance.va.notonlinemsg.replace("&", "§"));
				} else 
					sender.sendMessage(StartBalance.va.prefix + StartBalance.va.adminusagemsg.replace("&", "§"));
				
			} else 
				sender.sendMessage(StartBalance.va.prefix + StartBalance.va.adminusagemsg.replace("&", "§"));
			
		} else
			sender.sendMessage("Startguthaben x Du bist kein Spieler.");
		
		// Returning true also covers wrong arguments, which are answered by the usage message
		// instead.
		return true;
	}
	
	private void SendUsage(Player p) {
		
		p.sendMessage(StartBalance.va.prefix + StartBalance.va.adminusagemsg.replace("&", "§"));
	}

}
