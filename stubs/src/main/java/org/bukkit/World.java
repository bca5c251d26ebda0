// Stand-in of the host's API: the one world, its blocks by whole coordinates (AIR where unset).
// Each change to it is printed as one line.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<List<Integer>, Material> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(List.of(x, y, z), type);
		System.out.println("block " + x + " " + y + " " + z + " " + type);
	}

	/**
	 * Only prints; no falling entity is created or returned, while Bukkit returns the spawned
	 * FallingBlock.
	 */
	public void spawnFallingBlock(Location location, Material type, byte data) {
		System.out.println("falling block " + type + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location);
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + location);
	}

	public void dropItem(Location location, ItemStack item) {
		System.out.println("dropped " + item + " at " + location);
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		dropItem(location, item);
	}
}
