// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Player extends HumanEntity {
	void sendMessage(String message);

	void kickPlayer(String message);
}
