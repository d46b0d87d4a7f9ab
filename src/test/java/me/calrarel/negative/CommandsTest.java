/*
 * Runs the plug-in's negative and ping commands through the test server's console and checks
 * exactly what each recipient is shown. Every test starts a fresh server in its own temporary
 * folder with three players joined and 90 ticks already passed, so the join-time kicks and alerts
 * have printed before a test reads any output. TestServer.run returns only what was printed since
 * its previous call, so each assertion sees just the effect of the lines it sends.
 */
package me.calrarel.negative;

import static me.calrarel.negative.TestServer.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
	@TempDir
	Path folder;
	TestServer console;

	@BeforeEach
	void join() throws Exception {
		console = new TestServer(folder);
		// Alex alone holds Negative.admin, so only he gets notify alerts; the pings 120, 45 and 60
		// reappear in the ping and notify assertions.
		console.run("join Steve vanilla 120", "join Alex vanilla 45 Negative.admin Negative.ping", "join Bob vanilla 60", "tick 90");
	}

	@Test
	void showsHelpWithoutArgumentsOrForAWrongOne() throws Exception {
		assertTrue(console.run("as Bob negative").startsWith("[Bob] §bHelp Page\n"));
		// The console holds every permission, so an unknown subcommand, or a known one missing an
		// argument, falls back to the help page rather than a permission error.
		for (String line : new String[] {"negative what", "negative punish ban Steve", "negative notify Steve", "negative ping"})
			assertTrue(console.run(line).startsWith("[Console] §bHelp Page\n"), line);
	}

	@Test
	void argumentsNeedNegativeAdmin() throws Exception {
		// Any argument, even help, needs Negative.admin, while the bare command above still showed
		// Bob the help page.
		assertEquals("[Bob] " + PREFIX + "§cYou do not have permission.\n", console.run("as Bob negative help"));
	}

	@Test
	void punishBanStrikesThenBansAfter90Ticks() throws Exception {
		String now = console.run("negative punish ban Steve Cheating");
		assertTrue(now.startsWith("[Steve] §4§kfesjn"));
		assertTrue(now.contains("[Steve] title: §4§lPunished"));
		assertTrue(now.contains("[world] lightning"));
		assertTrue(now.endsWith("[Steve] effect: SLOW for 60 ticks at 255\n"));
		// Three strikes follow ten ticks apart at the player's location; 30 ticks plus 59 quiet
		// ones reach tick 89, leaving the ban for tick 90.
		for (int strike = 0; strike < 3; strike++)
			assertEquals("[world] lightning at 0.0, 64.0, 0.0\n", console.run("tick 10"));
		assertEquals("", console.run("tick 59"));
		// The ban reaches the console as /ban, which the test server only prints, and the
		// announcement then goes to all three players in join order.
		assertEquals("[Server] Console runs /ban Steve Cheating\n[Steve] " + PREFIX + "§cSteve was banned.\n[Alex] " + PREFIX
				+ "§cSteve was banned.\n[Bob] " + PREFIX + "§cSteve was banned.\n", console.run("tick 1"));
	}

	@Test
	void punishKickKicksAfter90Ticks() throws Exception {
		assertTrue(console.run("negative punish kick Steve Spam").contains("[world] lightning"));
		String later = console.run("tick 90");
		assertTrue(later.contains("[Server] Console runs /kick Steve Spam\n"));
		assertTrue(later.endsWith("[Bob] " + PREFIX + "§cSteve was kicked.\n"));
	}

	@Test
	void punishWithAnotherActionDoesNothing() throws Exception {
		// An unknown action prints nothing at once and schedules nothing, since 100 further ticks
		// stay silent.
		assertEquals("", console.run("negative punish slap Steve Spam", "tick 100"));
	}

	@Test
	void offlinePlayerIsNotFound() throws Exception {
		// Ghost never joined, so every subcommand fails the player lookup first.
		for (String line : new String[] {"negative punish ban Ghost x", "negative punish kick Ghost x", "negative notify Ghost Fly", "negative ping Ghost"})
			assertEquals("[Console] " + PREFIX + "§cPlayer not found.\n", console.run(line), line);
	}

	@Test
	void notifyAlertsAdminsWithATeleportClick() throws Exception {
		String alert = console.run("negative notify Steve Speed");
		assertTrue(alert.startsWith("[Alex] "));
		assertTrue(alert.contains("§cSteve §7may use §cSpeed §7(client vanilla, ping 120ms)"));
		assertTrue(alert.endsWith(" [click: /tp Steve]\n"));
		assertFalse(alert.contains("[Bob]"));
		// Erasing Bob's brand entry shows that a player with no recorded brand is reported as
		// unknown.
		Negative.CLIENT_BRAND_MAP.remove("Bob");
		assertTrue(console.run("negative notify Bob Fly").contains("(client unknown, ping 60ms)"));
	}

	@Test
	void pingShowsAPlayersPing() throws Exception {
		assertEquals("[Console] " + PREFIX + "§7Ping of Steve: §a120ms\n", console.run("negative ping Steve"));
	}

	@Test
	void pingCommandShowsTheSendersOwnPing() throws Exception {
		assertEquals("[Alex] " + PREFIX + "§7Your ping: §a45ms\n", console.run("as Alex ping"));
		// The console is refused even though its hasPermission always answers true, so this check
		// does not rest on permission alone.
		assertEquals("[Console] " + PREFIX + "§cYou do not have permission.\n", console.run("ping"));
	}
}
