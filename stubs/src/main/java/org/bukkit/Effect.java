// Stand-in of the host's API: the visual effects the plugin plays.
package org.bukkit;

public enum Effect {
	SMOKE
}
