// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
