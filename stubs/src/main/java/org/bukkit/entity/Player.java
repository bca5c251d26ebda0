// Stand-in of the host's API: the one player. Each change to him is printed as one line.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Player extends Entity {
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	/**
	 * Never counts down here, while on a Bukkit server fire ticks fall each tick.
	 */
	private int fireTicks;
	private boolean sneaking;

	public Player(Location location) {
		super(location);
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/**
	 * Always zero, unlike Bukkit, which gives the player's current motion.
	 */
	public Vector getVelocity() {
		return new Vector(0, 0, 0);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		getWorld().playSound(location, sound, volume, pitch);
	}

	/**
	 * Only prints; the effect is never applied to the player.
	 */
	public void addPotionEffect(PotionEffect effect) {
		System.out.println("potion effect " + effect);
	}

	public <T extends Entity> T launchProjectile(Class<T> type) {
		try {
			T projectile = type.getConstructor(Location.class).newInstance(location);
			System.out.println("launched " + type.getSimpleName() + " at " + location);
			return projectile;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type + " cannot be launched", e);
		}
	}
}
