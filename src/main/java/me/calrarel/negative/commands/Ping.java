package me.calrarel.negative.commands;

import me.calrarel.negative.Negative;
import me.calrarel.negative.api.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /Ping reports the sender's own ping and requires Negative.ping and a player as sender.
 */
public class Ping implements CommandExecutor {
	private Negative plugin = Negative.getPlugin();
	/**
	 * Read once when the executor is constructed, and only %PING% is replaced in it.
	 */
	String MyPingMessage = Negative.color(plugin.getConfig().getString("MyPingMessage"));
	String NOPerm = Negative.color(plugin.getConfig().getString("NOPerm"));
	String Prefix = Negative.color("&3[&6Negative&3] : ");
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	// Both checks share one branch, so a console sender that has the permission still gets the
    	// NOPerm reply.
    	if (sender.hasPermission("Negative.ping") && sender instanceof Player) {
        	Player player = (Player)sender;
     	 	try {
     	 		int playerping = Utils.getPlayerPing(player);
 		 		String MyPingMessagePing = MyPingMessage.replace("%PING%", playerping + "");
 		 		sender.sendMessage(Prefix + MyPingMessagePing);
   		 		
     		} catch (Exception e) {
					e.printStackTrace();
			}
    	}
    	else {
    		sender.sendMessage(Prefix + NOPerm);
    	}
		// Always true, so the plugin.yml usage text is never shown.
		return true;
     }
}
