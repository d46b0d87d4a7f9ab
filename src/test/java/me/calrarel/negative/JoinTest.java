/*
 * Checks what the plug-in does when players join: blocking modded brands, alerting admins and
 * running the high-ping command. Each test can change one config.yml setting through TestServer
 * before the server starts. Kicks and alerts fall due 90 ticks after a join and the ping check
 * after 300, so each test advances the clock past those points and compares what was printed.
 */
package me.calrarel.negative;

import static me.calrarel.negative.TestServer.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinTest {
	@TempDir
	Path folder;

	@Test
	void blocksModdedClientsAfter90Ticks() throws Exception {
		TestServer console = new TestServer(folder);
		// Nothing is kicked after 89 ticks; the next tick brings both modded kicks and the admin
		// alert together.
		assertFalse(console.run("join Admin vanilla 20 Negative.admin", "join Fred forge 50", "join Fay fabric 50", "tick 89").contains("kick"));
		String later = console.run("tick 1");
		assertTrue(later.contains("[Server] Console runs /kick Fred Modded clients are not allowed\n"));
		assertTrue(later.contains("[Server] Console runs /kick Fay Modded clients are not allowed\n"));
		assertTrue(later.contains("[Admin] " + PREFIX + "§cFred joined with a blocked modded client.\n"));
	}

	@Test
	void alertsAdminsByBlockFlagsAndBrand() throws Exception {
		// With BlockForge false, forge users are reported instead of kicked; Nora's brand is
		// erased to show the unknown label.
		TestServer console = new TestServer(folder, "BlockForge: false");
		console.run("join Admin vanilla 20 Negative.admin", "join Fred forge 50", "join Vic lunar 50", "join Nora vanilla 50");
		Negative.CLIENT_BRAND_MAP.remove("Nora");
		String later = console.run("tick 90");
		assertFalse(later.contains("kick"));
		assertTrue(later.contains("[Admin] " + PREFIX + "§7Fred joined with client §aforge\n"));
		assertTrue(later.contains("[Admin] " + PREFIX + "§7Vic joined with client §alunar\n"));
		assertTrue(later.contains("[Admin] " + PREFIX + "§7Nora joined with client §aunknown\n"));
	}

	@Test
	void sendsNoAlertsWhenJoinAletsIsFalse() throws Exception {
		TestServer console = new TestServer(folder, "JoinAlets: false");
		// No admin line appears with this setting off, even for a forge client.
		assertFalse(console.run("join Admin vanilla 20 Negative.admin", "join Fred forge 50", "tick 90").contains("[Admin]"));
	}

	@Test
	void runsHighPingCmdOnceAbove300TicksAfterJoin() throws Exception {
		TestServer console = new TestServer(folder, "MaxPing: 100");
		// All join at tick 0; 100 plus 199 ticks reach 299, so tick 300 kicks only Slow: Even's
		// 100 is not above the limit of 100, and Gone had left.
		assertFalse(console.run("join Slow vanilla 120", "join Even vanilla 100", "join Gone vanilla 500", "tick 100", "quit Gone", "tick 199").contains("too high"));
		assertEquals("[Server] Console runs /kick Slow Your ping is too high\n", console.run("tick 1"));
		// The command runs once, as 1000 more ticks print nothing.
		assertEquals("", console.run("tick 1000"));
	}
}
