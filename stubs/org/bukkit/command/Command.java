// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit.command;

public abstract class Command {
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
