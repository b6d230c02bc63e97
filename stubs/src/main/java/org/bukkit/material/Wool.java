// Stand-in for the Bukkit API.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.inventory.ItemStack;

public class Wool {
	private final DyeColor color;

	public Wool(DyeColor color) {
		this.color = color;
	}

	public DyeColor getColor() {
		return color;
	}

	/**
	 * Ignores amount; Bukkit's stack holds that many items.
	 */
	public ItemStack toItemStack(int amount) {
		return new ItemStack(this);
	}
}
