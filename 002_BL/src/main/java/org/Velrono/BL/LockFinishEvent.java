/*
 * Fired when the right code is entered; cancelling it stops the success task. Both getters return
 * one static HandlerList.
 */
package org.Velrono.BL;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class LockFinishEvent extends LockEvent
{
	private static final HandlerList handlers = new HandlerList();

	public LockFinishEvent(Player player, String lockName)
	{
		super(player, lockName);
	}

	public HandlerList getHandlers()
	{
		return handlers;
	}

	public static HandlerList getHandlerList()
	{
		return handlers;
	}
}
