/*
 * Checks the plug-in's lifecycle and how it reads the client brand on the test server. The first
 * test follows enabling, the default config.yml it writes, command answers and the disable
 * messages. The second shows that the brand is read from the channel matching the server's package
 * version: MC|Brand for the v1_8_R3 server and minecraft:brand for the v1_13_R2 subclass.
 */
package me.calrarel.negative;

import static me.calrarel.negative.TestServer.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {
	@TempDir
	Path folder;

	@Test
	void enablesFromPluginYmlAnswersAndDisables() throws Exception {
		TestServer console = new TestServer(folder);
		assertTrue(console.run().endsWith("[Console] §2Plugin Negative Loaded\n[Console] §3Version : FREE\n[Console] §6Made By Sample Studio\n"));
		assertTrue(Files.exists(folder.resolve("plugins/Negative/config.yml")));
		assertTrue(console.run("negative help").startsWith("[Console] §bHelp Page\n"));
		// Alex joined without Negative.ping, so even his own ping is refused.
		assertTrue(console.run("join Alex vanilla 45", "as Alex ping").endsWith("[Alex] " + PREFIX + "§cYou do not have permission.\n"));
		console.server.stop();
		assertTrue(console.run().endsWith("[Console] §4Plugin Negative UnLoaded\n[Console] §3Version : FREE\n[Console] §6Made By Sample Studio\n"));
	}

	@Test
	void keepsTheBrandFromTheChannelOfTheServerVersion() throws Exception {
		// The whole brand string, comma included, is kept as sent.
		new TestServer(folder).run("join Ann fml,forge 10");
		assertEquals("fml,forge", Negative.getbrand(Bukkit.getPlayer("Ann")));
		// Starting a second server makes it Bukkit's server, so Bea joins there; its output goes
		// to a buffer nobody reads.
		CraftServer server = new CraftServer(folder.toFile(), new PrintStream(new ByteArrayOutputStream()));
		server.start();
		server.console("join Bea fabric 10");
		assertEquals("fabric", Negative.getbrand(Bukkit.getPlayer("Bea")));
	}
}
