// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
