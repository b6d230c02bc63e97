// Stand-in for a Minecraft server, not a game server: loads one plug-in as a server does, takes player actions.
package stubs;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private final List<String> printed = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final File folder;
	private JavaPlugin plugin;

	public StandInServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		server.load(new File(args[0]));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.run(in.nextLine());
		}
	}

	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Properties description = new Properties();
		// plugin.yml is read as Java properties, which take flat "key: value" lines but not the
		// nested YAML Bukkit reads.
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description.load(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.getProperty("name")));
		plugin.onEnable();
	}

	public List<String> run(String... lines) {
		int from = printed.size();
		for (String line : lines) {
			String[] words = line.trim().split(" ", 4);
			StandInPlayer player = players.computeIfAbsent(words[1], StandInPlayer::new);
			if (words[0].equals("start")) {
				String lock = words[3];
				Runnable success = () -> print("success " + player.name + " " + lock);
				Runnable fail = () -> print("fail " + player.name + " " + lock);
				try {
					plugin.getClass().getMethod("start", Player.class, String.class, Runnable.class, Plugin.class, Runnable.class, Boolean.class)
							.invoke(null, player, lock, success, plugin, fail, Boolean.valueOf(words[2]));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				for (int slot = 0; player.screen != null && slot < player.screen.getSize(); slot++) {
					ItemStack item = player.screen.getItem(slot);
					if (item != null) {
						print(player.name + " slot " + slot + ": " + item.getItemMeta().getDisplayName() + " (" + item.getData().getColor() + " wool)");
					}
				}
			} else if (words[0].equals("click")) {
				callEvent(new InventoryClickEvent(player, player.screen, player.screen.getItem(Integer.parseInt(words[2]))));
			} else if (words[0].equals("close")) {
				player.closeInventory();
			}
		}
		return new ArrayList<>(printed.subList(from, printed.size()));
	}

	private void print(String line) {
		printed.add(line);
		System.out.println(line);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	/**
	 * The owner is dropped, where Bukkit keeps it as the inventory's holder.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Chest(size, title);
	}

	/**
	 * Ignores the plugin, so null works; Bukkit requires an enabled plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method handler : listener.getClass().getMethods()) {
				if (handler.isAnnotationPresent(EventHandler.class) && handler.getParameterTypes()[0].isInstance(event)) {
					try {
						handler.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Runs the task at once and returns null; Bukkit runs it on the next tick and returns a
	 * BukkitTask.
	 */
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		task.run();
		return null;
	}

	private static class Chest implements Inventory {
		private final ItemStack[] items;
		private final String title;

		Chest(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		public String getName() {
			return title;
		}

		public int getSize() {
			return items.length;
		}

		public ItemStack getItem(int slot) {
			return items[slot];
		}

		public void setItem(int slot, ItemStack item) {
			items[slot] = item;
		}

		public void clear() {
			Arrays.fill(items, null);
		}
	}

	private class StandInPlayer implements Player {
		private final String name;
		private Inventory screen;

		StandInPlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			print(name + " message: " + message);
		}

		public void kickPlayer(String message) {
			print(name + " kicked: " + message);
		}

		/**
		 * Returns null where Bukkit returns the opened view.
		 */
		public InventoryView openInventory(Inventory inventory) {
			screen = inventory;
			print(name + " screen: " + inventory.getName());
			return null;
		}

		public void closeInventory() {
			Inventory closed = screen;
			screen = null;
			if (closed != null) {
				print(name + " screen closed");
				callEvent(new InventoryCloseEvent(this, closed));
			}
		}
	}
}
