// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class ItemStack {
	private final Wool data;
	private String displayName;

	public ItemStack(Wool data) {
		this.data = data;
	}

	public Wool getData() {
		return data;
	}

	public ItemMeta getItemMeta() {
		Meta meta = new Meta();
		meta.displayName = displayName;
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		// Copies only the display name; Bukkit accepts null here, clearing the meta.
		displayName = meta.getDisplayName();
		return true;
	}

	private static class Meta implements ItemMeta {
		private String displayName;

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}
	}
}
