// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	ConsoleCommandSender getConsoleSender();
	PluginCommand getPluginCommand(String name);
	PluginManager getPluginManager();
	Messenger getMessenger();
	BukkitScheduler getScheduler();
	Player getPlayer(String name);
	Collection<? extends Player> getOnlinePlayers();
	boolean dispatchCommand(CommandSender sender, String commandLine);
}
