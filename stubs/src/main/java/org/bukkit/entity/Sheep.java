// Stand-in of the host's API: a sheep of one colour.
package org.bukkit.entity;

import org.bukkit.DyeColor;
import org.bukkit.Location;

public class Sheep extends Entity {
	private final DyeColor color;

	public Sheep(Location location, DyeColor color) {
		super(location);
		this.color = color;
	}

	public DyeColor getColor() {
		return color;
	}

	public void setSheared(boolean sheared) {
		System.out.println("sheep " + color + " sheared " + sheared);
	}
}
