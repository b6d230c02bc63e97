/*
 * Runs the built plug-in on a StandInServer from scripted player actions, then checks the printed
 * lines, the lock events a recording listener sees and the saved config. A fresh folder under
 * target for each test keeps saved codes apart, and loadAnew makes a new server on that folder to
 * act as a restart. In the scripts, slots 0 and 1 enter the digits 1 and 2, slot 27 confirms and
 * slot 29 cancels, as the expected messages show. Closing the screen kicks the player on a lock
 * that cannot be quit, but on a lock that can, it drops the entered digits without any event.
 */
package org.Velrono.BL;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Before;
import org.junit.Test;

import stubs.StandInServer;

public class BlockLockTest
{
	/**
	 * Records each lock event by kind and lock name and cancels it while cancel is true.
	 */
	public static class Events implements Listener
	{
		final List<String> seen = new ArrayList<String>();
		boolean cancel;

		@EventHandler
		public void finish(LockFinishEvent e)
		{
			seen.add("finish " + e.getLockName());
			e.setCancelled(cancel);
		}

		@EventHandler
		public void deny(LockDenyEvent e)
		{
			seen.add("deny " + e.getLockName());
			e.setCancelled(cancel);
		}
	}

	private final Events events = new Events();
	private File folder;
	private StandInServer server;

	@Before
	public void load() throws Exception
	{
		folder = Files.createTempDirectory(Paths.get("target"), "plugins").toFile();
		loadAnew();
	}

	private void loadAnew() throws Exception
	{
		server = new StandInServer(folder);
		server.load(new File("target/classes"));
		// The same listener object is registered on every new server, so seen keeps collecting
		// across a restart unless it is cleared.
		server.registerEvents(events, null);
	}

	/**
	 * Registers the code 1 and starts the same lock again, so the next screen asks for it; events
	 * from registering are cleared.
	 */
	private void registerAndReopen(String quitable)
	{
		String start = "start Steve " + quitable + " Door 1";
		server.run(start, "click Steve 0", "click Steve 27", start);
		events.seen.clear();
	}

	private void assertRightCodeAccepted()
	{
		assertEquals(asList("Steve screen closed", "success Steve Door 1"), server.run("click Steve 0", "click Steve 27"));
	}

	@Test
	public void registeredCodeAndCreatedAreKeptOverARestart() throws Exception
	{
		assertEquals(13, server.run("start Steve false Door 1").size());
		assertEquals(asList("Steve message: You changed your code to: 12 for: Door_1", "Steve screen closed"),
				server.run("click Steve 0", "click Steve 1", "click Steve 27"));
		loadAnew();
		assertEquals("Steve screen: Enter code for: Door_1", server.run("start Steve false Door 1").get(0));
		// The config is written as key=value lines by FileConfiguration here, hence Created=true
		// rather than YAML.
		assertTrue(Files.readAllLines(new File(folder, "plugins/BlockLock/config.yml").toPath()).contains("Created=true"));
	}

	@Test
	public void wrongCodeIsDenied()
	{
		registerAndReopen("true");
		assertEquals(asList("fail Steve Door 1", "Steve message: " + ChatColor.RED + "[BlockLock]: Incorrect code! (2)"),
				server.run("click Steve 1", "click Steve 27"));
		assertEquals(asList("deny Door_1"), events.seen);
	}

	@Test
	public void rightCodeRunsTheSuccessTaskOnceWhileAnotherPlayerIsAtALock()
	{
		registerAndReopen("false");
		server.run("start Alex true Window");
		assertRightCodeAccepted();
		assertEquals(asList("finish Door_1"), events.seen);
	}

	@Test
	public void cancelledFinishEventStopsTheSuccessTask()
	{
		registerAndReopen("true");
		events.cancel = true;
		assertEquals(asList("Steve screen closed"), server.run("click Steve 0", "click Steve 27"));
	}

	@Test
	public void cancelDeniesOnceWithoutAKick()
	{
		registerAndReopen("false");
		assertEquals(asList("Steve screen closed", "fail Steve Door 1"), server.run("click Steve 29"));
		assertEquals(asList("deny Door_1"), events.seen);
	}

	@Test
	public void escapeOnALockThatCantBeQuitKicksUnlessTheDenyIsCancelled()
	{
		registerAndReopen("false");
		assertEquals(asList("Steve screen closed", "Steve kicked: Dont close this lock!"), server.run("close Steve"));
		assertEquals(asList("deny Door_1"), events.seen);
		// With the deny cancelled, the next close no longer kicks.
		events.cancel = true;
		server.run("start Steve false Door 1");
		assertEquals(asList("Steve screen closed"), server.run("close Steve"));
	}

	@Test
	public void escapeOnAQuitableLockDropsTheDigitsSilently()
	{
		registerAndReopen("true");
		assertEquals(asList("Steve screen closed"), server.run("click Steve 1", "close Steve"));
		assertEquals(asList(), events.seen);
		server.run("start Steve true Door 1");
		assertRightCodeAccepted();
	}
}
