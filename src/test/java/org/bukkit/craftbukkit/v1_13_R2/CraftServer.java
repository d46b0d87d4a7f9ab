package org.bukkit.craftbukkit.v1_13_R2;

import java.io.File;
import java.io.PrintStream;

/** The stand-in server as a 1.13 one for the tests: its clients send their brand on minecraft:brand. */
public class CraftServer extends org.bukkit.craftbukkit.v1_8_R3.CraftServer {
	public CraftServer(File folder, PrintStream out) {
		super(folder, out);
	}

	@Override
	protected String brandChannel() {
		return "minecraft:brand";
	}
}
