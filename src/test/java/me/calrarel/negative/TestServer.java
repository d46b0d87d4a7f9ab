package me.calrarel.negative;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/** The stand-in server in a folder; settings ("Key: value") change the shipped config.yml first. */
class TestServer {
	static final String PREFIX = "§3[§6Negative§3] : ";
	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	final CraftServer server;

	TestServer(Path folder, String... settings) throws Exception {
		if (settings.length > 0) {
			String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), UTF_8);
			for (String setting : settings)
				config = config.replaceFirst("(?m)^" + setting.split(":")[0] + ":.*$", setting);
			Path file = Files.createDirectories(folder.resolve("plugins/Negative")).resolve("config.yml");
			Files.write(file, config.getBytes(UTF_8));
		}
		server = new CraftServer(folder.toFile(), new PrintStream(output, true, "UTF-8"));
		server.start();
	}

	/** Runs console lines and returns all printed since the last call. */
	String run(String... lines) throws Exception {
		for (String line : lines)
			server.console(line);
		String printed = output.toString("UTF-8");
		output.reset();
		return printed;
	}
}
