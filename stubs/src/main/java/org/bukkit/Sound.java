// Stand-in of the host's API: the sounds the plugin plays.
package org.bukkit;

public enum Sound {
	GLASS, FIZZ
}
