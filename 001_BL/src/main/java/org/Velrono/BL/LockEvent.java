/*
 * Base of the lock events: the player and lock name are fixed at construction, and listeners set
 * the cancel flag for the firing code to read back. Each subclass supplies its own HandlerList.
 */
package org.Velrono.BL;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public abstract class LockEvent extends Event implements Cancellable {

	private final Player player;
	private final String lockName;
	private boolean cancelled;

	public LockEvent(Player player, String lockName) {
		this.player = player;
		this.lockName = lockName;
	}

	public Player getPlayer() {
		return player;
	}

	public String getLockName() {
		return lockName;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
