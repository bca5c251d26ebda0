// Stand-in of the host's API: a fireball, launched by a player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LargeFireball extends Entity {
	Vector velocity;

	public LargeFireball(Location location) {
		super(location);
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
}
