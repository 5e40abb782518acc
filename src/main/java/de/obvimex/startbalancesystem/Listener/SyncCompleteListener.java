/*
 * When the sync event arrives for a queued player, dispatches the configured economy command as
 * console and sends the reward message.
 */
package de.obvimex.startbalancesystem.Listener;

import de.obvimex.startbalancesystem.StartBalance;

import net.craftersland.data.bridge.api.events.SyncCompleteEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SyncCompleteListener implements Listener {

	@EventHandler
	public void OnEconomySyncComplete(SyncCompleteEvent e) {
		
		Player p = e.getPlayer();
		
		if(StartBalance.va.becomebal.contains(p.getUniqueId().toString())) {
			
			// %player% becomes the name, e.g. "eco give %player% 100" for Steve gives "eco give
			// Steve 100".
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), StartBalance.va.ecocmd.replace("%player%", p.getName()));
			p.sendMessage(StartBalance.va.balancegivemsg.replace("&", "§"));
			// Dequeueing stops later sync events from paying again.
			StartBalance.va.becomebal.remove(p.getUniqueId().toString());
		}
	}
}
