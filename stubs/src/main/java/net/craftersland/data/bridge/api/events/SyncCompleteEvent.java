// Stand-in for the player-data bridge's event, fired when a player's data is synchronised.
package net.craftersland.data.bridge.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class SyncCompleteEvent extends PlayerEvent {

	public SyncCompleteEvent(Player player) {
		super(player);
	}
}
