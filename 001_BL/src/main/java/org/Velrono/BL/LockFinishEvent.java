package org.Velrono.BL;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LockFinishEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final String lockName;
	private boolean cancelled;

	public LockFinishEvent(Player player, String lockName) {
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

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
