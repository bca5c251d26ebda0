/*
 * Writes each missing node under the plugin's "mechanics." prefix as true, then saves; mechanics
 * must be set first.
 */
package com.valnerio.mechanics;

public class MechanicsConfiguration {
	static Mechanics mechanics;

	public static void setDefault(String node, boolean bool) {
		if (mechanics.getConfig().get(mechanics.configNode + node) == null) {
			mechanics.getConfig().set(mechanics.configNode + node, true);
			bool = true;
			mechanics.saveConfig();
		}
	}
}
