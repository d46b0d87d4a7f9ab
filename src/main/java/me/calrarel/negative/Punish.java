/*
 * Plays a staged punishment on an online player: a block of formatted chat lines, a title, four
 * visual lightning strikes half a second apart, and a short, very strong slowness. Title and
 * TagColor are read from config once, when the class is first used, so later config edits are not
 * picked up by them. Cmd calls punish first and only runs the real kick or ban command 90 ticks
 * later, once these effects have played.
 */
package me.calrarel.negative;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Punish {
  /**
   * Static initializers run on first use of Punish. That happens from a command after onEnable, so
   * getPlugin is already set.
   */
  private static Negative plugin = Negative.getPlugin(); // initializing plugin object
	  static String Title = Negative.color(plugin.getConfig().getString("Title"));
    static String TagColor = Negative.color(plugin.getConfig().getString("TagColor"));

    /**
     * Expects the name of a player who is online, because Bukkit.getPlayer returns null otherwise
     * and the lines below use the result directly. Cmd calls this only after its own null check.
     */
    public static void punish(String user) {

        Player player = Bukkit.getPlayer(user);

        World world = player.getWorld();

        // TagColor is placed in front of fifteen &k lines. Translating the whole string again
        // leaves codes that were already translated unchanged.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',  TagColor +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg\n" +
                "&kfesjnfgrrgndbhfbjhfgnfrgfgvefghefghefvghvrfghrdghdrvghdrghghdrgvfjjnfesjfesjnfesjnfesnjfejhufjfrjfjbrfgjbjndrg"));
        // The subtitle is empty, and Title was color-translated when the class loaded.
        player.sendTitle(Title,"");
        // strikeLightningEffect is visual only and does no damage and lights no fire. Strikes run
        // at 0, 10, 20 and 30 ticks, which is 0, 0.5, 1 and 1.5 seconds at 20 ticks per second.
        world.strikeLightningEffect( player.getLocation() );
        Bukkit.getScheduler().runTaskLater(plugin, () ->
        {
            // The location is read when the task runs, so each strike lands where the player
            // stands at that moment.
            world.strikeLightningEffect( player.getLocation() );
        },10);
        Bukkit.getScheduler().runTaskLater(plugin, () ->
        {
            world.strikeLightningEffect( player.getLocation() );
        },20);
        Bukkit.getScheduler().runTaskLater(plugin, () ->
        {
            world.strikeLightningEffect( player.getLocation() );
        },30);
        // 60 ticks is 3 seconds. Amplifier 255 is far above the levels normal slowness uses.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 255));

    }
}
