/*
 * Handles each player join on a Bukkit server in two tasks. About 90 ticks after the join, it
 * reads the client brand, runs the configured console command for Forge or Fabric clients when
 * that client type is blocked, and alerts online holders of negative.admin. A repeating task
 * checks the player's ping and runs the high-ping command once the ping goes over the limit. All
 * config values are read once, when the listener is built, so later config edits don't reach an
 * existing instance.
 */
package me.calrarel.negative.event;

import me.calrarel.negative.Negative;
import me.calrarel.negative.api.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Join implements Listener{
    private Negative plugin = Negative.getPlugin();
    String NotifyMessageJoin = Negative.color(plugin.getConfig().getString("NotifyMessageJoin")); 
    String BlockClientMessage = Negative.color(plugin.getConfig().getString("BlockClientMessage")); 
    /**
     * Each "%PLAYER%" in the command strings is replaced with the joining player's name. The flag
     * settings count as on only when they equal "true", ignoring case.
     */
    String BlockClientCmd = plugin.getConfig().getString("BlockClientCmd");
    String JoinAlets = plugin.getConfig().getString("JoinAlets");
    String BlockForge = plugin.getConfig().getString("BlockForge");
    String BlockFabric = plugin.getConfig().getString("BlockFabric");
    String Prefix = Negative.color("&3[&6Negative&3] : ");
    String HighPingCmd = plugin.getConfig().getString("HighPingCmd");
    int MaxPing = plugin.getConfig().getInt("MaxPing");
    
    @EventHandler
    public void onjoin(PlayerJoinEvent event){
        // The event is captured by the lambda and read again when the task runs, 90 ticks later.
        Bukkit.getScheduler().runTaskLater(plugin, () ->{
            String clientbrand = Negative.getbrand(event.getPlayer());
            String BlockClientCmdUser = BlockClientCmd.replace("%PLAYER%", event.getPlayer().getName());
            
            // Forge matches only the whole brands "fml,forge" or "forge", ignoring case, so
            // "FORGE" matches but "forge-extra" does not.
            if(BlockForge.equalsIgnoreCase("true") && (clientbrand.equalsIgnoreCase("fml,forge") || clientbrand.equalsIgnoreCase("forge"))){
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), BlockClientCmdUser);
            }
            // A brand can't match both Forge and Fabric, so at most one block command is sent per
            // join.
            if(BlockFabric.equalsIgnoreCase("true") && clientbrand.equalsIgnoreCase("fabric")){
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), BlockClientCmdUser);
            }
            // Only online players with negative.admin get a message, and each gets exactly one.
            if (JoinAlets.equalsIgnoreCase("true")) {
                for (Player online : Bukkit.getOnlinePlayers()) {
                    if (online.hasPermission("negative.admin")) {
                        if (clientbrand.equalsIgnoreCase("fml,forge") || clientbrand.equalsIgnoreCase("forge") || clientbrand.equalsIgnoreCase("fabric")) {
                            // Admins get the block message only when the client's own flag is on,
                            // as only then BlockClientCmd ran.
                            if (BlockForge.equalsIgnoreCase("true") && !clientbrand.equalsIgnoreCase("fabric") || BlockFabric.equalsIgnoreCase("true") && clientbrand.equalsIgnoreCase("fabric")) {
                                String BlockClientMessageUser = BlockClientMessage.replace("%PLAYER%", event.getPlayer().getName());
                                online.sendMessage(Prefix + BlockClientMessageUser);
                            }else {
                                // This branch covers a Forge or Fabric client whose own block flag
                                // is off, so no command ran and the normal notice is sent instead.
                                String NotifyMessageJoinUser = NotifyMessageJoin.replace("%PLAYER%", event.getPlayer().getName());
                                String NotifyMessageJoinClient = NotifyMessageJoinUser.replace("%CLIENT%", Negative.getbrand(event.getPlayer()));
                                online.sendMessage(Prefix + NotifyMessageJoinClient);
                            }
                        } else {
                            // Any other brand, including an ordinary client, gets the notice with
                            // its brand in place of "%CLIENT%".
                            String NotifyMessageJoinUser = NotifyMessageJoin.replace("%PLAYER%", event.getPlayer().getName());
                            String NotifyMessageJoinClient = NotifyMessageJoinUser.replace("%CLIENT%", Negative.getbrand(event.getPlayer()));
                            online.sendMessage(Prefix + NotifyMessageJoinClient);
                        }
                    }
                }
            }
        },90L);
        // First check after 300 ticks (15 s), then every 200 ticks (10 s); the task stops after
        // one over-limit command, or once the player has left.
        new BukkitRunnable(){
          public void run(){
              if(!event.getPlayer().isOnline()){
                  cancel();
                  return;
              }
              String HighPingCmdUser = HighPingCmd.replace("%PLAYER%", event.getPlayer().getName());
              try {
                  // If the ping lookup throws, the trace is printed and the timer keeps going, so
                  // the next run tries again.
                  int playerping = Utils.getPlayerPing(event.getPlayer());
                  // The test is strictly greater than. With MaxPing 200, a ping of 200 passes,
                  // while 201 runs the command and ends the task.
                  if(playerping > MaxPing){
                      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), HighPingCmdUser);
                      cancel();
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
              
          }
        }.runTaskTimer(plugin, 300L, 200L);
    }
}
