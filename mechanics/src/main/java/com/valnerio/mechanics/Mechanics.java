/*
 * Adds optional gameplay rules to a Bukkit server, each switched on by its own boolean flag.
 * onEnable first hands this instance to MechanicsConfiguration, then setupConfigValues writes any
 * missing config nodes under "mechanics." and copies their values into the flags, and only then
 * registers this object as the event listener. Every handler returns at once when its flag is
 * false. Delayed effects go through the server scheduler, and per-sheep shear counts live in a
 * weak map keyed by the sheep entity.
 */
package com.valnerio.mechanics;

import java.util.Random;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Mechanics extends JavaPlugin implements Listener {

	boolean allowGlassBreaking = false; // Glass broken by fall damage
	boolean allowTorchBurnout = false; // Torches burn out a while after being placed
	boolean playerPlacesFireWhenOnFire = false; // Player has random chance of
												// placing fire blocks when on
												// fire.
	boolean playerFallSlowness = false; // slows players down after fall damage
	boolean realisticShearing = false; // shear 3 times before you get wool
	boolean fireBalls = false; // Shift click to launch fire ball

	String configNode = "mechanics.";

	/**
	 * Weak keys let a sheep's entry go away once the entity is no longer referenced elsewhere,
	 * even if it was never sheared a third time.
	 */
	WeakHashMap<Sheep, Integer> sheepCount = new WeakHashMap<Sheep, Integer>(); // Used by onPlayerShearEntity method

	public void onEnable() {
		// Must come before setupConfigValues, because setDefault reads the config through this
		// static field.
		MechanicsConfiguration.mechanics = this;
		setupConfigValues();
		getServer().getPluginManager().registerEvents(this, this);
	}

	public void setupConfigValues() {
		String configHeader = "Mechanics v" + getDescription().getVersion()
				+ " Configuration File\n"
				+ "Be sure to /reload your server after changing any settings.";
		// The header is only rewritten and saved when it differs, for example after the plugin
		// version changes.
		if (!configHeader.equals(getConfig().options().header())) {
			getConfig().options().header(configHeader);
			saveConfig();
		}
		MechanicsConfiguration.setDefault("torch-burnout", allowTorchBurnout);
		MechanicsConfiguration.setDefault("glass-breaking", allowGlassBreaking);
		MechanicsConfiguration.setDefault("burning-player", playerPlacesFireWhenOnFire);
		MechanicsConfiguration.setDefault("player-slowness-fall", playerFallSlowness);
		MechanicsConfiguration.setDefault("realistic-shearing", realisticShearing);
		MechanicsConfiguration.setDefault("shiftclick-fireballs", fireBalls);

		// Each check can only turn a flag on, so a node set to false leaves the field at its
		// initial false.
		if (getConfig().getBoolean(configNode + "glass-breaking")) {
			allowGlassBreaking = true;
		}
		if (getConfig().getBoolean(configNode + "torch-burnout")) {
			allowTorchBurnout = true;
		}
		if (getConfig().getBoolean(configNode + "burning-player")) {
			playerPlacesFireWhenOnFire = true;
		}
		if (getConfig().getBoolean(configNode + "player-slowness-fall")) {
			playerFallSlowness = true;
		}
		if (getConfig().getBoolean(configNode + "realistic-shearing")) {
			realisticShearing = true;
		}
		if (getConfig().getBoolean(configNode + "shiftclick-fireballs")) {
			fireBalls = true;
		}
		System.out
				.println("[Mechanics] Mechanics has setup and loaded config values.");
	}

	public void onDisable() {

	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if (allowGlassBreaking == false) {
			return;
		}
		if (e.getEntity() instanceof Player) {
			Player player = (Player) e.getEntity();
			// Only the block directly under the player's feet decides whether any glass breaks;
			// glass elsewhere in the 3x3 area alone does nothing.
			if (e.getCause() == EntityDamageEvent.DamageCause.FALL
					&& player.getLocation().getBlock()
							.getRelative(0, -1, 0).getType() == Material.GLASS) {
				player.playSound(player.getLocation(), Sound.GLASS, 1, 1);
				// Break the glass in the 3x3 area below the player.
				for (int x = -1; x < 2; x++) {
					for (int z = -1; z < 2; z++) {
						if (player.getLocation().getBlock()
								.getRelative(x, -1, z).getType() == Material.GLASS) {
							// Setting type id 0 clears the glass before a falling glass block is
							// spawned at the same spot, so the pane appears to drop.
							player.getLocation().getBlock()
									.getRelative(x, -1, z).setTypeId(0);
							player.getWorld()
									.spawnFallingBlock(
											player.getLocation().getBlock()
													.getRelative(x, -1, z)
													.getLocation(),
											Material.GLASS, (byte) 1);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		if (allowTorchBurnout == false) {
			return;
		}
		final Block block = e.getBlockPlaced();
		if (block.getType() == Material.TORCH) {
			// 24000 ticks is 20 minutes at the normal 20 ticks per second.
			getServer().getScheduler().runTaskLater(this, new Runnable() {
				@Override
				public void run() {
					// the torch may have been removed or replaced in the meantime
					if (block.getType() != Material.TORCH) {
						return;
					}
					block.getWorld().playSound(block.getLocation(),
							Sound.FIZZ, 1, 1);
					block.getWorld().dropItem(block.getLocation(),
							new ItemStack(Material.STICK, 1));
					block.setType(Material.AIR);
				}
			}, 24000L);
		}
	}

	@EventHandler
	public void onPlayerMove(final PlayerMoveEvent e) {
		if (playerPlacesFireWhenOnFire == false) {
			return;
		}
		// Checked on every move event, so a burning player who keeps moving gets many chances to
		// leave fire.
		if (e.getPlayer().getFireTicks() > 1) {
			Random r = new Random();
			// Coordinates are captured now so the fire lands where the player stood, not where
			// they are after the delay.
			final double x = e.getPlayer().getLocation().getX();
			final double y = e.getPlayer().getLocation().getY();
			final double z = e.getPlayer().getLocation().getZ();
			// nextInt(5) returns 0 to 4, so this is a 1 in 5 chance per move event.
			if (r.nextInt(5) == 2) {
				Bukkit.getServer().getScheduler()
						.runTaskLater(this, new Runnable() {
							@Override
							public void run() {
								// Floor rather than a plain cast keeps negative coordinates
								// correct; for example -0.5 floors to -1, while a plain cast gives
								// 0.
								e.getPlayer()
										.getWorld()
										.getBlockAt((int) Math.floor(x),
												(int) Math.floor(y),
												(int) Math.floor(z))
										.setType(Material.FIRE);
							}
						}, 7L);
			}
		}
	}

	@EventHandler
	public void onPlayerFallSlowness(EntityDamageEvent e) {
		if (playerFallSlowness == false) {
			return;
		}
		if (e.getEntity() instanceof Player) {
			Player player = (Player) e.getEntity();
			// Creative players take no slowing effects.
			if (player.getGameMode() == GameMode.CREATIVE)
				return;
			if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
				// Both effects last 40 ticks, which is two seconds.
				player.addPotionEffect(new PotionEffect(
						PotionEffectType.SLOW, 40, 3));
				player.addPotionEffect(new PotionEffect(
						PotionEffectType.JUMP, 40, -20));
			}
		}
	}

	@EventHandler
	public void onPlayerShearEntity(PlayerShearEntityEvent e) {
		if (realisticShearing == false) {
			return;
		}
		if (!(e.getEntity() instanceof Sheep)) {
			return;
		}
		Sheep sheep = (Sheep) e.getEntity();
		// Durability rises by 2 on every shear attempt, including the first two that yield
		// nothing.
		e.getPlayer()
				.getItemInHand()
				.setDurability(
						(short) (e.getPlayer().getItemInHand().getDurability() + 2)); // Damage Shears
		// Cancelling stops the normal shear, so the sheep keeps its wool until the third attempt.
		e.setCancelled(true);
		// Each sheep keeps its own count, so its third shear drops wool.
		sheepCount.put(sheep, sheepCount.getOrDefault(sheep, 0) + 1);
		sheep.getWorld().playEffect(sheep.getLocation(), Effect.SMOKE, 3);
		// On the third shear, for example after counts of 1 and then 2, the sheep is marked
		// sheared and its entry is removed, so the next cycle starts from zero.
		if (sheepCount.get(sheep) == 3) { // If sheared 3 times drop wool.
			sheep.setSheared(true);
			Random r = new Random();
			// nextInt(4) gives 0 to 3, so a completed shear can still drop no wool.
			int amount = r.nextInt(4);
			for (int randAmount = 0; randAmount < amount; randAmount++) {
				ItemStack i = new ItemStack(Material.WOOL, 1);
				// Wool colour comes from the durability value set to the sheep's colour data.
				i.setDurability(sheep.getColor().getWoolData());
				sheep.getWorld().dropItemNaturally(sheep.getLocation(), i);
			}
			sheepCount.remove(sheep);
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		if (fireBalls == false) {
			return;
		}
		Action action = e.getAction();
		Player player = e.getPlayer();
		if (action == Action.RIGHT_CLICK_AIR
				|| action == Action.RIGHT_CLICK_BLOCK) {
			if (player.getItemInHand().getType() != Material.FIREBALL)
				return;
			if (player.isSneaking() == false)
				return;
			// The block at the player's feet must be air, so no fireball is launched while the
			// player stands in water or a similar block.
			if (player.getLocation().getBlock().getType() != Material.AIR)
				return;
			LargeFireball f = player.launchProjectile(LargeFireball.class);
			// The fireball takes the player's current velocity rather than the direction they are
			// looking.
			f.setVelocity(player.getVelocity());
			// Outside creative mode one fireball is used up; a stack of one is removed from the
			// inventory instead of being set to zero.
			if (player.getGameMode() != GameMode.CREATIVE) {
				if (player.getItemInHand().getAmount() == 1) {
					player.getInventory().remove(player.getItemInHand());
				} else {
					player.getItemInHand().setAmount(
							player.getItemInHand().getAmount() - 1);
				}
			}
		}
	}
}
