// Stand-in for a Bukkit server: loads plug-in jars and plays players, the bridge's sync and commands from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.craftersland.data.bridge.api.events.SyncCompleteEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ConsoleCommandSender console = message -> System.out.println("[Console] " + message);
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	/**
	 * Lines: "join <name>", "sync <name>", "op <name>", "as <name> <command>"; any other line is a console command.
	 * The end of input stops the server, which disables the plug-ins.
	 */
	public static void main(String[] jars) throws Exception {

		Server server = Bukkit.getServer();

		for(String jar : jars)
			server.Load(new File(jar));

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

		for(String line; (line = in.readLine()) != null; ) {
			try {
				server.Handle(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for(JavaPlugin plugin : server.plugins)
			plugin.onDisable();
	}

	/**
	 * Reads plugin.yml from the jar (or class folder), creates its main class with the declared commands and enables it.
	 */
	public void Load(File jar) throws Exception {

		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;

		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}

		Map<String, ?> declared = (Map<String, ?>) description.get("commands");

		if(declared != null)
			for(String name : declared.keySet())
				commands.put(name.toLowerCase(), new Command());

		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void Handle(String line) throws Exception {

		String[] words = line.trim().split(" +", 3);
		String name = words.length > 1 ? words[1] : "";
		Player player = getPlayer(name);

		if(words[0].equals("join")) {

			player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if(words[0].matches("sync|op|as") && player == null)
			System.out.println(name + " is not online.");
		else if(words[0].equals("sync"))
			pluginManager.callEvent(new SyncCompleteEvent(player));
		else if(words[0].equals("op"))
			player.setOp(true);
		else if(words[0].equals("as"))
			dispatchCommand(player, words.length > 2 ? words[2] : "");
		else if(!line.isBlank())
			dispatchCommand(console, line);
	}

	/**
	 * Online players only.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Commands of other plug-ins, such as the economy command, are only shown.
	 */
	boolean dispatchCommand(CommandSender sender, String commandLine) {

		if(sender == console)
			System.out.println("Console runs: /" + commandLine);

		String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
		Command command = getPluginCommand(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
