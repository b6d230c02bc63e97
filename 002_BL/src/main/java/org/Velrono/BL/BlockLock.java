/*
 * Shows a 54-slot chest menu of wool buttons in which a player registers or enters a numeric code
 * for a named lock, with codes kept in the plugin config under "<lock name>.<player name>". A
 * caller invokes start, which stores that player's success and fail runnables, their plugin and
 * the quitable flag in per-player maps, then opens the menu. Clicks in that menu are cancelled and
 * passed to Tick, which builds the digit string. Accept either saves the code or compares it with
 * the stored one, then fires LockFinishEvent or LockDenyEvent and, unless cancelled, schedules the
 * matching runnable. onEnable must run before start, because start reads the config through ME.
 */
package org.Velrono.BL;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.command.CommandException;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockLock extends JavaPlugin implements Listener{

	/**
	 * Digits typed so far per player: created empty on the first click, and removed when Accept
	 * saves or checks a code, on Cancel and on most closes.
	 */
	private HashMap<Player, String> Code = new HashMap<Player, String>();
	private static HashMap<Player, String> LockName = new HashMap<Player, String>();
	private static HashMap<Player, Runnable> AfterAction = new HashMap<Player, Runnable>();
	private static HashMap<Player, Plugin> AfterPlugin = new HashMap<Player, Plugin>();
	private static HashMap<Player, Boolean> IsDone = new HashMap<Player, Boolean>();
	/**
	 * start sets this to false and Accept or Cancel set it to true before closing the menu, so
	 * Close can tell the plugin's own closeInventory apart from a player closing the menu.
	 */
	private static HashMap<Player, Boolean> LoggedIn = new HashMap<Player, Boolean>();
	private static HashMap<Player, Runnable> DAfterAction = new HashMap<Player, Runnable>();
	/**
	 * When true, closing the menu only drops the typed digits, with no event and no kick.
	 */
	private static HashMap<Player, Boolean> QuitableLock = new HashMap<Player, Boolean>(); 
	/**
	 * The menu opened for each player; both handlers compare against it, so every other inventory
	 * is ignored.
	 */
	private static HashMap<Player, Inventory> LockInv = new HashMap<Player, Inventory>();
	private static Inventory inv;
	private static Plugin ME;
	public void onEnable()
	{
		// Writes a marker key only on the first run, so the config file exists before any code is
		// stored.
		if(getConfig().get("Created") == null)
		{
			getConfig().set("Created", true);
			saveConfig();
			reloadConfig();
		}
		ME = this;
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	private static ItemStack createItem(DyeColor dc, String name)
	{
		ItemStack i = new Wool(dc).toItemStack(1);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(name);
		i.setItemMeta(im);
		return i;
	}
	
	public static void start(Player ply, String name, Runnable Succesrun, Plugin p, Runnable Failrun, Boolean Quitable)
	{
		// Spaces become underscores so the name is one config path segment, e.g. "Front Door"
		// gives the key "Front_Door.<player>".
		name = name.replaceAll(" ", "_");
		// No stored code for this player and lock selects the "Register" title, which Tick later
		// reads to choose between saving and checking.
		if(ME.getConfig().get(name + "." + ply.getName()) == null)
		{
			inv = Bukkit.createInventory(null, 54, "Register code for: " + name);
		}
		else
		{
			inv = Bukkit.createInventory(null, 54, "Enter code for: " + name);
		}
		ItemStack n1 = createItem(DyeColor.BLACK,"1"),
						  n2 = createItem(DyeColor.BLACK,"2"),
						  n3 = createItem(DyeColor.BLACK,"3"),
						  n4 = createItem(DyeColor.BLACK,"4"),
						  n5 = createItem(DyeColor.BLACK,"5"),
						  n6 = createItem(DyeColor.BLACK,"6"),
						  n7 = createItem(DyeColor.BLACK,"7"),
						  n8 = createItem(DyeColor.BLACK,"8"),
						  n9 = createItem(DyeColor.BLACK,"9"),
						  n0 = createItem(DyeColor.BLACK,"0"),
						  OK = createItem(DyeColor.GREEN, "Accept"),
						  Back = createItem(DyeColor.YELLOW, "Cancel");
		ply.openInventory(inv);
		LockName.put(ply, name);
		LockInv.put(ply, inv);
		AfterAction.put(ply, Succesrun);
		DAfterAction.put(ply, Failrun);
		AfterPlugin.put(ply, p);
		QuitableLock.put(ply, Quitable);
		LoggedIn.put(ply, false);
		inv.clear();
		// Laid out as a keypad in the 9-wide grid: 1-3 in slots 0-2, 4-6 in 9-11, 7-9 in 18-20,
		// then Accept, 0 and Cancel in 27-29.
		inv.setItem(0, n1);
		inv.setItem(1, n2);
		inv.setItem(2, n3);
		inv.setItem(9, n4);
		inv.setItem(10, n5);
		inv.setItem(11, n6);
		inv.setItem(18, n7);
		inv.setItem(19, n8);
		inv.setItem(20, n9);
		inv.setItem(28, n0);
		inv.setItem(27, OK);
		inv.setItem(29, Back);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		try
		{
			if(!e.getInventory().equals(LockInv.get(e.getWhoClicked())))
			{
				return;
			}
			// Cancelling keeps the buttons from being taken or moved.
			e.setCancelled(true);
			Player ply = (Player) e.getWhoClicked();
			ItemStack item = e.getCurrentItem();
			if(item != null && item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null)
			{
				Tick(item.getItemMeta().getDisplayName(), ply, e);
			}
		}
		catch(CommandException e1){}
	}
	
	public boolean Tick(String name, Player ply, Event e)
	{
		if(Code.get(ply) == null)
		{
			Code.put(ply, "");
		}
		// Each button's one-digit display name appends that digit, so pressing 4 then 2 gives
		// "42"; the checks run 1 to 9, then 0.
		if(name.contains("1"))
		{
			Code.put(ply, Code.get(ply) + "1");
		}
		if(name.contains("2"))
		{
			Code.put(ply, Code.get(ply) + "2");
		}
		if(name.contains("3"))
		{
			Code.put(ply, Code.get(ply) + "3");
		}

		if(name.contains("4"))
		{
			Code.put(ply, Code.get(ply) + "4");
		}
		if(name.contains("5"))
		{
			Code.put(ply, Code.get(ply) + "5");
		}
		if(name.contains("6"))
		{
			Code.put(ply, Code.get(ply) + "6");
		}

		if(name.contains("7"))
		{
			Code.put(ply, Code.get(ply) + "7");
		}
		if(name.contains("8"))
		{
			Code.put(ply, Code.get(ply) + "8");
		}
		if(name.contains("9"))
		{
			Code.put(ply, Code.get(ply) + "9");
		}
		if(name.contains("0"))
		{
			Code.put(ply, Code.get(ply) + "0");
		}
		
		if(name.contains("Accept"))
		{
			// The inventory title tells whether a new code is being registered
			if(LockInv.get(ply).getName().contains("Register"))
			{
				// Saves whatever was typed, even an empty string if Accept is pressed first; no
				// event or runnable runs on this path.
				getConfig().set(LockName.get(ply) + "." + ply.getName(), Code.get(ply));
				saveConfig();
				reloadConfig();
				ply.sendMessage("You changed your code to: " + Code.get(ply) + " for: " + LockName.get(ply));
				Code.remove(ply);
				LoggedIn.put(ply, true);
				ply.closeInventory();
				return true;
			}
			else
			{

				// Reloads so changes made to the file on disk are seen before comparing.
				reloadConfig();
				if(Code.get(ply).equals(getConfig().get(LockName.get(ply) + "." + ply.getName())))
				{
					Code.remove(ply);
					LoggedIn.put(ply, true);
					ply.closeInventory();
					LockFinishEvent event = new LockFinishEvent(ply, LockName.get(ply));
					Bukkit.getServer().getPluginManager().callEvent(event);
					if(!event.isCancelled())
					{
						// The success runnable runs on a later tick under the caller's plugin, not
						// inside the click event.
						Bukkit.getServer().getScheduler().runTask(AfterPlugin.get(ply), AfterAction.get(ply));
					}
					return true;
				}
				else
				{					
					// remove returns the typed digits for the message; the menu stays open, so the
					// player can retry from an empty code.
					String entered = Code.remove(ply);
					LockDenyEvent event = new LockDenyEvent(ply, LockName.get(ply));
					Bukkit.getServer().getPluginManager().callEvent(event);
					if(!event.isCancelled())
					{
						Bukkit.getServer().getScheduler().runTask(AfterPlugin.get(ply), DAfterAction.get(ply));
					}
					ply.sendMessage(ChatColor.RED + "[BlockLock]: Incorrect code! (" + entered + ")");
					return false;
				}
			}	
		}
		if(name.contains("Cancel"))
		{
			Code.remove(ply);
			// Set before closeInventory so the close that follows is not treated as abandoning the
			// lock.
			LoggedIn.put(ply, true);
			ply.closeInventory();
			LockDenyEvent event = new LockDenyEvent(ply, LockName.get(ply));
			Bukkit.getServer().getPluginManager().callEvent(event);
			if(!event.isCancelled())
			{
				Bukkit.getServer().getScheduler().runTask(AfterPlugin.get(ply), DAfterAction.get(ply));
			}
			return false;
		}	
		
		return false;
	}
	
	@EventHandler
	public void Close(InventoryCloseEvent e)
	{
		try
		{
			if(!e.getInventory().equals(LockInv.get(e.getPlayer())))
			{
				return;
			}
			if(QuitableLock.get(e.getPlayer()))
			{
				Code.remove(e.getPlayer());
				return;
			}
			Player ply = (Player) e.getPlayer();
			// True means the close came from Accept or Cancel; it is reset for the next session.
			if(LoggedIn.get(e.getPlayer()))
			{
				LoggedIn.put(ply, false);
				return;
			}
			else
			{					
				Code.remove(ply);
				LockDenyEvent event = new LockDenyEvent(ply, LockName.get(e.getPlayer()));
				Bukkit.getServer().getPluginManager().callEvent(event);
				if(!event.isCancelled())
				{
					// Kicks only if no listener cancelled the deny event; the fail runnable is not
					// run on this path.
					ply.kickPlayer("Dont close this lock!");
				}
				return;
			}
		} catch (IllegalStateException | IllegalArgumentException e1) {
			return;
		}
	}
	
}
