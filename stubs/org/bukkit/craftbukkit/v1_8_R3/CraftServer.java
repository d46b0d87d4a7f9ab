/*
 * Stand-in for a 1.8 CraftBukkit server, which no reachable registry serves; no Minecraft server,
 * just what Negative needs. Negative reads the server version from this package's name. It loads
 * the plug-in from plugin.yml, runs tasks as ticks pass, and prints, with who got it, whatever
 * reaches a player, the world or the console. main() is its console (see README.md).
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.plugin.messaging.PluginMessageListenerRegistration;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, ConsoleCommandSender, PluginManager, Messenger, BukkitScheduler {
	private final File folder;
	private final PrintStream out;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Map<String, PluginMessageListener> channels = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	/**
	 * A strike only prints a line here; unlike a real world, nothing reaches any player.
	 */
	private final World world = location -> {
		say("world", "lightning at " + location);
		return new LightningStrike() {
		};
	};
	private String name;
	private JavaPlugin plugin;
	private long tick;

	/** The plug-in's data folder will be plugins/<name> under folder. */
	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "."), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				server.say("Server", "Not understood: " + line + " (" + e + ")");
			}
		}
		server.stop();
	}

	/** Makes this Bukkit's server, then creates and enables the plug-in that plugin.yml names. */
	public void start() throws Exception {
		Bukkit.setServer(this);
		Map<?, ?> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		name = (String) description.get("name");
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put(command.toString().toLowerCase(Locale.ROOT), new PluginCommand());
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.load(new File(folder, "plugins/" + name));
		say("Server", "Enabling " + name);
		plugin.onEnable();
	}

	public void stop() {
		say("Server", "Disabling " + name);
		plugin.onDisable();
	}

	/** One console line: join NAME BRAND PING [PERMISSION...], quit NAME, as NAME COMMAND..., tick N, or a command. */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join"))
			join(words[1], words[2], Integer.parseInt(words[3]), Arrays.copyOfRange(words, 4, words.length));
		else if (words[0].equals("quit")) {
			players.remove(words[1].toLowerCase(Locale.ROOT));
			say("Server", words[1] + " left");
		} else if (words[0].equals("as"))
			dispatchCommand(players.get(words[1].toLowerCase(Locale.ROOT)), line.trim().split(" +", 3)[2]);
		else if (words[0].equals("tick"))
			tick(Integer.parseInt(words[1]));
		else if (!words[0].isEmpty())
			dispatchCommand(this, line.trim());
	}

	/** The channel this server version's clients send their brand on. */
	protected String brandChannel() {
		return "MC|Brand";
	}

	public void join(String name, String brand, int ping, String... permissions) {
		CraftPlayer player = new CraftPlayer(name, ping, permissions);
		players.put(name.toLowerCase(Locale.ROOT), player);
		say("Server", name + " joined");
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			// Only handlers taking PlayerJoinEvent are ever called, and only on join; a real
			// server passes every event type to its handlers.
			if (method.getParameterTypes()[0] == PlayerJoinEvent.class) {
				try {
					method.invoke(handler[0], new PlayerJoinEvent(player));
				} catch (Exception e) {
					say("Server", "Could not pass PlayerJoinEvent to " + this.name);
					e.printStackTrace(out);
				}
			}
		}
		// The client then sends its brand: a string prefixed by its length as a VarInt.
		byte[] text = brand.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		int length = text.length;
		for (; length > 0x7F; length >>>= 7)
			payload.write(length & 0x7F | 0x80);
		payload.write(length);
		payload.write(text, 0, text.length);
		PluginMessageListener listener = channels.get(brandChannel());
		if (listener != null)
			listener.onPluginMessageReceived(brandChannel(), player, payload.toByteArray());
	}

	/** Lets n ticks pass, running the tasks that fall due. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			tick++;
			tasks.removeIf(task -> task.cancelled);
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next != tick)
					continue;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					say("Server", "A task of " + name + " generated an exception");
					e.printStackTrace(out);
				}
				if (task.period > 0)
					task.next += task.period;
				else
					task.cancelled = true;
			}
		}
	}

	private void say(String who, String text) {
		for (String line : text.split("\n"))
			out.println("[" + who + "] " + line);
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
		String who = sender == this ? "Console" : ((Player) sender).getName();
		// A command the plug-in did not declare, such as ban or kick, is only printed and returns
		// false, where a real server would run its built-in command.
		if (command == null) {
			say("Server", who + " runs /" + commandLine);
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			say("Server", "Unhandled exception executing '" + commandLine + "' from " + who + " in " + name);
			e.printStackTrace(out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public void sendMessage(String message) {
		say("Console", message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here; Bukkit also registers non-public @EventHandler
		// methods of a listener.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Object[] {listener, method});
	}

	@Override
	public Messenger getMessenger() {
		return this;
	}

	@Override
	public PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		channels.put(channel, listener);
		return new PluginMessageListenerRegistration();
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		return runTaskTimer(plugin, runnable, delay, 0);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		// A period of 0 runs once in this stub, while Bukkit's scheduler repeats such a timer
		// every tick.
		Task task = new Task(runnable, tick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	/**
	 * Only an exact name, in any case, is found; a real server's getPlayer also falls back to an
	 * online player whose name starts with the given text.
	 */
	@Override
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	private static class Task implements BukkitTask {
		final Runnable runnable;
		final long period;
		long next;
		boolean cancelled;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}

	/** What a 1.8 server's getHandle() gives plug-ins: the player's ping is its int field. */
	public static class EntityPlayer {
		public int ping;
	}

	public class CraftPlayer implements Player {
		private final String name;
		private final Set<String> permissions = new HashSet<>();
		private final EntityPlayer handle = new EntityPlayer();

		CraftPlayer(String name, int ping, String... permissions) {
			this.name = name;
			handle.ping = ping;
			for (String permission : permissions)
				this.permissions.add(permission.toLowerCase(Locale.ROOT));
		}

		public EntityPlayer getHandle() {
			return handle;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Player getPlayer() {
			return this;
		}

		@Override
		public boolean isOnline() {
			return players.get(name.toLowerCase(Locale.ROOT)) == this;
		}

		@Override
		public World getWorld() {
			return world;
		}

		/**
		 * Every player stands at 0, 64, 0, unlike a real server's live position.
		 */
		@Override
		public Location getLocation() {
			return new Location(world, 0, 64, 0);
		}

		@Override
		public void sendMessage(String message) {
			say(name, message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission.toLowerCase(Locale.ROOT));
		}

		@Override
		public void sendTitle(String title, String subtitle) {
			say(name, "title: " + title + " " + subtitle);
		}

		/**
		 * Always returns true, whether or not a real server would have applied the effect.
		 */
		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			say(name, "effect: " + effect);
			return true;
		}

		@Override
		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void sendMessage(BaseComponent component) {
					say(name, component.toLegacyText() + " [click: " + component.getClickEvent().getValue() + "]");
				}
			};
		}
	}
}
