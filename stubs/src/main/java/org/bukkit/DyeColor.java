// Stand-in for the Bukkit API.
package org.bukkit;

public enum DyeColor {
	BLACK, GREEN, YELLOW
}
