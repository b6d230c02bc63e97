// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public interface Inventory {
	String getName();

	int getSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack item);

	void clear();
}
