// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit;

import org.bukkit.entity.LightningStrike;

public interface World {
	LightningStrike strikeLightningEffect(Location location);
}
