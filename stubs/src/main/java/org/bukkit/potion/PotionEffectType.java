// Stand-in of the host's API: the potion effects the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, JUMP
}
