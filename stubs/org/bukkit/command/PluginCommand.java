// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit.command;

/** A command named in plugin.yml; the server runs it through its executor. */
public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
