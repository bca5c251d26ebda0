// Stand-in of the host's API: a player's game mode.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
