/*
 * Gives first-time players a database row on join and queues their UUID for SyncCompleteListener
 * to pay out. The lookup and insert run on an async task.
 */
package de.obvimex.startbalancesystem.Listener;

import de.obvimex.startbalancesystem.StartBalance;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

	@EventHandler
	public void OnPlayerJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		Bukkit.getScheduler().runTaskAsynchronously(StartBalance.plugin, new Runnable() {
			
			@Override
			public void run() {
				
				// Boolean.FALSE.equals skips a null result from a failed query, so nobody is
				// inserted or queued; a later join tries again.
				if(Boolean.FALSE.equals(StartBalance.mm.UserExists(p.getUniqueId().toString()))) {
					
					StartBalance.mm.InsertUser(p.getUniqueId().toString());
					StartBalance.va.becomebal.add(p.getUniqueId().toString());
				}
			}
		});
	}
}
