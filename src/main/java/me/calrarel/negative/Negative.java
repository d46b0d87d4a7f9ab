/*
 * Starts the plugin. On enable it writes the default config, stores itself behind the static
 * getPlugin accessor, wires the two command executors and the join listener, and subscribes to the
 * client brand channel. Brand payloads arrive in onPluginMessageReceived and are stored by player
 * name in CLIENT_BRAND_MAP, which getbrand later reads for notifications. The command classes
 * share the static helpers color, help and sendClickableCommand. Order matters here: plugin must
 * be assigned and the config saved before any executor is built, because those classes read
 * getPlugin().getConfig() in their field initializers.
 */
package me.calrarel.negative;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import me.calrarel.negative.commands.Cmd;
import me.calrarel.negative.commands.Ping;
import me.calrarel.negative.event.Join;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;

public final class Negative extends JavaPlugin implements PluginMessageListener {
	
	/**
	 * Set only in onEnable and null until then, so a class that reads getPlugin before enable gets
	 * null.
	 */
	private static Negative plugin;
    public static Negative getPlugin() {
        return plugin;
    }
	// minor server version, taken from the craftbukkit package name (e.g. v1_8_R3 -> 8)
	int version = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3].split("\\_")[1]);
	/**
	 * Keyed by player name rather than UUID. It is static and public so any class can read a
	 * player's received brand.
	 */
	public static Map<String, String> CLIENT_BRAND_MAP = new HashMap<>();
	
    public void onEnable() {
    	saveDefaultConfig();
    	plugin = this;
        // Plugin startup logic
			getServer().getConsoleSender().sendMessage(ChatColor.DARK_GREEN + "Plugin Negative Loaded");
	        getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "Version : FREE");
	        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Made By Sample Studio"));
        // Constructing Cmd here reads its config strings, which is why saveDefaultConfig and
        // plugin = this come first.
        getServer().getPluginCommand("Negative").setExecutor(new Cmd());
        getServer().getPluginCommand("Ping").setExecutor(new Ping());
        getServer().getPluginManager().registerEvents(new Join(), this);
        
    	Messenger messenger = Bukkit.getMessenger();
    	// Before 1.13 the brand channel uses the legacy MC|Brand name. From 1.13 channel names are
    	// namespaced, so a version of 13 or more picks minecraft:brand.
    	if (version < 13)
    		messenger.registerIncomingPluginChannel(this, "MC|Brand", this);
    	else
    		messenger.registerIncomingPluginChannel(this, "minecraft:brand", this);
    }

    public void onDisable() {
    	getServer().getConsoleSender().sendMessage(ChatColor.DARK_RED + "Plugin Negative UnLoaded");
        getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "Version : FREE");
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Made By Sample Studio"));
    	// Plugin shutdown logic
    }
    
    public void sendClickableCommand(Player player, String message, String command) {
        TextComponent component = new TextComponent(TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', message)));
        // The slash is added here, so callers pass the command without one. Clicking makes the
        // client run it as that player.
        component.setClickEvent( new ClickEvent( ClickEvent.Action.RUN_COMMAND, "/" + command));
        player.spigot().sendMessage(component);
    }
    
    @Override
	public void onPluginMessageReceived(String channel, Player p, byte[] msg) {
		// The brand payload is a length-prefixed string, so substring(1) drops the leading length
		// character before the text. A later message for the same name overwrites the stored
		// brand.
		String brand = new String(msg, StandardCharsets.UTF_8).substring(1);
		CLIENT_BRAND_MAP.put(p.getName(), brand);
	}
	public static String getbrand(Player player) {
		// Returns "unknown" for a player whose brand was never received.
		return CLIENT_BRAND_MAP.getOrDefault(player.getName(), "unknown");
	}
	
	//color
	public static String color(String str)
    {
        // Turns & codes into section-sign codes, e.g. "&6Hi" becomes Hi in gold.
        return ChatColor.translateAlternateColorCodes('&', str);
    }
	public static void help(CommandSender player) {
        // The whole page goes out as one message, with its & codes translated in a single pass.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&bHelp Page\n" +
                " \n" +
                " \n" +
                "&3/Negative Punish Kick &6(Player) (Reason)\n" +
                "&3/Negative Punish Ban &6(Player) (Reason)\n" +
                "&3/Negative Notify &6(Player) (Cheat)\n" +
                "&3/Negative Ping &6(Player)\n" +
                "&3/Negative Help\n" +
                "\n" +
                "&3/Ping\n" +
                " \n"));
    }
}
