// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public interface Player extends CommandSender {
	String getName();
	Player getPlayer();
	boolean isOnline();
	World getWorld();
	Location getLocation();
	void sendTitle(String title, String subtitle);
	boolean addPotionEffect(PotionEffect effect);
	Spigot spigot();

	abstract class Spigot {
		public abstract void sendMessage(BaseComponent component);
	}
}
