// Stand-in of the host's API and of the host itself: a server with one world and one player. It
// loads each plugin jar in plugins/, then plays the player's actions typed on its console, a line
// each, and disables the plugins at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File pluginFolder;
	private final World world = new World();
	private final Player player = new Player(new Location(world, 0.5, 64, 0.5));
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<DyeColor, Sheep> sheep = new HashMap<>();

	public Server(File pluginFolder) {
		this.pluginFolder = pluginFolder;
		// Each new Server replaces the static handle, whereas Bukkit's setServer refuses to
		// redefine the server once set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("plugins"));
		File[] jars = server.pluginFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.command(line);
			} catch (RuntimeException e) {
				System.out.println("Cannot do '" + line + "': " + e);
			}
		}
		server.plugins.forEach(JavaPlugin::onDisable);
	}

	/** Loads and enables the plugin in a jar or a folder of classes, with its plugin.yml. */
	public void loadPlugin(File source) throws IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		try {
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, new File(pluginFolder, description.getName()));
			plugins.add(plugin);
			System.out.println("Enabling " + description.getName() + " v" + description.getVersion());
			// Enables right after loading, with no separate onLoad call first, unlike Bukkit.
			plugin.onEnable();
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot load " + source, e);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Plays one console line: an action of the player, a change to the world, or the clock. */
	public void command(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "" -> {
		}
		case "block" -> blockAt(words).setType(Material.valueOf(words[4]));
		case "place" -> {
			Block block = blockAt(words);
			block.setType(Material.valueOf(words[4]));
			pluginManager.callEvent(new BlockPlaceEvent(block));
		}
		case "move" -> {
			Location to = new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]));
			// The event carries only the player and fires before the teleport, so a listener's
			// getLocation still gives the old spot; Bukkit's event also carries from and to.
			pluginManager.callEvent(new PlayerMoveEvent(player));
			player.teleport(to);
		}
		case "damage" -> pluginManager.callEvent(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.valueOf(words[1])));
		case "burn" -> player.setFireTicks(Integer.parseInt(words[1]));
		case "mode" -> player.setGameMode(GameMode.valueOf(words[1]));
		case "hold" -> player.setItemInHand(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
		case "sneak" -> player.setSneaking(Boolean.parseBoolean(words[1]));
		case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(words[1])));
		case "shear" -> {
			Location at = player.getLocation();
			Location beside = new Location(world, at.getX() + 1, at.getY(), at.getZ());
			Entity entity = words[1].equals("MOOSHROOM") ? new Entity(beside)
					: sheep.computeIfAbsent(DyeColor.valueOf(words[1]), color -> new Sheep(beside, color));
			PlayerShearEntityEvent shear = new PlayerShearEntityEvent(player, entity);
			pluginManager.callEvent(shear);
			if (!shear.isCancelled()) {
				System.out.println(words[1] + " sheared");
			}
		}
		case "wait" -> scheduler.advance(Long.parseLong(words[1]));
		case "hand" -> System.out.println(player.getItemInHand());
		default -> throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	private Block blockAt(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}
}
