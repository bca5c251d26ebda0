// Stand-in of the host's API: the block and item types, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GLASS(20), WOOL(35), TORCH(50), FIRE(51), STICK(280), SHEARS(359), FIREBALL(385);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		throw new IllegalArgumentException("No material with id " + id);
	}
}
