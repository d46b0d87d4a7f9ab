package me.calrarel.negative.api;

import org.bukkit.entity.Player;

public class Utils {
	/**
	 * The player's ping in milliseconds, read the way a 1.8-era server exposes it: getHandle() on
	 * the player, then the handle's int field ping. Reflection's exceptions reach the caller.
	 */
	public static int getPlayerPing(Player player) throws Exception {
		Object handle = player.getClass().getMethod("getHandle").invoke(player);
		return handle.getClass().getField("ping").getInt(handle);
	}
}
