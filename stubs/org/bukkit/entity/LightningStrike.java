// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit.entity;

public interface LightningStrike {
}
