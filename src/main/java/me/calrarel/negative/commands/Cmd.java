/*
 * Handles /Negative, where the first argument picks help, punish, notify or ping. With any
 * argument the sender needs Negative.admin; with none, the help page is shown to anyone. Config
 * messages are read and color-translated once, when the executor is built in onEnable, and
 * placeholders such as %PLAYER% are filled on each call with String.replace. Punish runs
 * Punish.punish for the effects, then schedules the configured console command and a broadcast 90
 * ticks later. Notify sends admins a clickable alert built from the player's ping and stored
 * brand, and ping reports another player's ping to the sender.
 */
package me.calrarel.negative.commands;

import java.util.Locale;

import me.calrarel.negative.Negative;
import me.calrarel.negative.Punish;
import me.calrarel.negative.api.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor {

	private Negative plugin = Negative.getPlugin();
	
	String NOPerm = Negative.color(plugin.getConfig().getString("NOPerm"));
	String PunishKickCmd = Negative.color(plugin.getConfig().getString("PunishKickCmd"));
	String PunishBanCmd = Negative.color(plugin.getConfig().getString("PunishBanCmd"));
	String PunishKickMessage = Negative.color(plugin.getConfig().getString("PunishKickMessage"));
	String PunishBanMessage = Negative.color(plugin.getConfig().getString("PunishBanMessage"));
	String PlayerNotFound = Negative.color(plugin.getConfig().getString("PlayerNotFound"));
	String NotifyMessage = Negative.color(plugin.getConfig().getString("NotifyMessage"));
	/**
	 * Left untranslated because it is run as a command, not shown as text.
	 */
	String TPCommand = plugin.getConfig().getString("TPCommand");
	String PlayerPingMessage = Negative.color(plugin.getConfig().getString("PlayerPingMessage"));
	String Prefix = Negative.color("&3[&6Negative&3] : ");
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(args.length > 0) {
        	if (sender.hasPermission("Negative.admin")) {
            // Locale.ROOT keeps lowercasing independent of the server locale. In a Turkish locale,
            // for example, "PING" would lowercase to a dotless form and match no case.
            switch(args[0].toLowerCase(Locale.ROOT))
            {
                case "help":
                // Java matches case labels regardless of their position, so default here only
                // catches words not listed below, such as a typo, and shows help.
                default:
                	Negative.help(sender);
                    break;
                case "punish":
                	// Exactly four words are needed, so the reason is args[3] alone. A reason of
                	// several words raises the count and falls through to help.
                	if(args.length == 4) {
                    	if(args[1].equalsIgnoreCase("ban")) {
                            String playername = args[2];
                            String reason = args[3];
                            Player player = Bukkit.getPlayer(playername);
                            if (player != null) {
                            	String PunishBanCmdUser = PunishBanCmd.replace("%PLAYER%", player.getPlayer().getName());
                       		 	String PunishBanMessageUser = PunishBanMessage.replace("%PLAYER%", player.getPlayer().getName());
                       		 	// %PLAYER% is filled before %REASON%. For example, PunishBanCmd
                       		 	// "ban %PLAYER% %REASON%" with /negative punish ban Steve Fly
                       		 	// becomes "ban Steve Fly".
                       		 	String PunishBanCmdReason = PunishBanCmdUser.replace("%REASON%", reason);
                            	Punish.punish(player.getName());
                               // 90 ticks is 4.5 seconds, after the last lightning at 30 ticks and
                               // the 60-tick slowness. The lambda uses the strings built above,
                               // not values read later.
                               Bukkit.getScheduler().runTaskLater(plugin, () ->
                               {
                            	   // Runs as console, so the command does not depend on the
                            	   // sender's own permissions.
                            	   Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PunishBanCmdReason);
                                   for(Player online : Bukkit.getOnlinePlayers()) {
                                  	 	online.sendMessage(Prefix + PunishBanMessageUser);
                            	   }
                               },90);
                            }
                            else {
                          	  sender.sendMessage(Prefix + PlayerNotFound);
                            }
                        }
                        else if (args[1].equalsIgnoreCase("kick")) {
                            String playername = args[2];
                            String reason = args[3];
                            Player player = Bukkit.getPlayer(playername);
                            if (player != null) {
                            	// Same flow as ban, but with the kick command and kick message
                            	// keys.
                            	String PunishKickCmdUser = PunishKickCmd.replace("%PLAYER%", player.getPlayer().getName());
                       		 	String PunishKickMessageUser = PunishKickMessage.replace("%PLAYER%", player.getPlayer().getName());
                       		 	String PunishKickCmdReason = PunishKickCmdUser.replace("%REASON%", reason);
                            	Punish.punish(player.getName());
                               Bukkit.getScheduler().runTaskLater(plugin, () ->
                               {
                            	   Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PunishKickCmdReason);
                                   for(Player online : Bukkit.getOnlinePlayers()) {
                                  	 	online.sendMessage(Prefix + PunishKickMessageUser);
                            	   }
                               },90);
                            }
                            else {
                           	 	sender.sendMessage(Prefix + PlayerNotFound);
                            }
                        }
                	}
                	else {
                		Negative.help(sender);
                	}
                    break;
                case "notify":
                	// Expects the player and a single-word cheat name.
                	if(args.length == 3) {
                        String playername = args[1];
                        String cheat = args[2];
                        Player player = Bukkit.getPlayer(playername);
                        if (player != null) {
                           	 	try {
                           	 		// If this or anything after it in the block throws, the catch
                           	 		// prints the stack trace and no further alerts are sent.
                           	 		int playerping = Utils.getPlayerPing(player);
       								String NotifyMessageUser = NotifyMessage.replace("%PLAYER%", player.getPlayer().getName());
       								String TPCommandUser = TPCommand.replace("%PLAYER%", player.getPlayer().getName());
                       		 		String NotifyMessageCheat = NotifyMessageUser.replace("%CHEAT%", cheat);
                       		 		// %CLIENT% comes from the brand map that the plugin-message
                       		 		// listener in Negative fills.
                       		 		String NotifyMessageClient = NotifyMessageCheat.replace("%CLIENT%", Negative.getbrand(player.getPlayer()));
                       		 		String NotifyMessagePing = NotifyMessageClient.replace("%PING%", playerping + "");
                           	 		for(Player online : Bukkit.getOnlinePlayers()) {
                           	 			if(online.hasPermission("Negative.admin")) {
                               	 		// Only holders of Negative.admin get the alert. Clicking
                               	 		// it runs TPCommand with the player's name filled in, and
                               	 		// sendClickableCommand adds the slash.
                               	 		plugin.sendClickableCommand(online, Prefix + NotifyMessagePing, TPCommandUser);
                           	 			}
                           	 		}
       							} catch (Exception e) {
       								e.printStackTrace();
       							}
                        }
                        else {
                            sender.sendMessage(Prefix + PlayerNotFound);
                        }
                	}
                	else {
                		Negative.help(sender);
                	}
                    break;
                case "ping":
                	// Needs two words, ping and the target name. The reply goes to the sender, not
                	// the target.
                	if(args.length == 2) {
                		String playername = args[1];
                		Player player = Bukkit.getPlayer(playername);
                		if (player != null) {
                       	 	try {
                       	 		int playerping = Utils.getPlayerPing(player);
                   		 		String PlayerPingMessageUser = PlayerPingMessage.replace("%PLAYER%", player.getPlayer().getName());
                   		 		String PlayerPingMessagePing = PlayerPingMessageUser.replace("%PING%", playerping + "");
                   		 		sender.sendMessage(Prefix + PlayerPingMessagePing);
   							} catch (Exception e) {
   								e.printStackTrace();
   							}
   					}
   					else {
   						sender.sendMessage(Prefix + PlayerNotFound);
   					}
                	}
                	else {
                		Negative.help(sender);
                	}
                	break;
            }
    		}
        	else {
        		// Reached for any subcommand, including help, when the sender lacks
        		// Negative.admin.
        		sender.sendMessage(Prefix + NOPerm);
        	}
        }
        else {
            // With no arguments, help is shown without a permission check.
            Negative.help(sender);
        }
        // Always true, so Bukkit never prints the plugin.yml usage text for this command.
        return true;
    }
}
