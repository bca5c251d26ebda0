// Stand-in of the host's API: a player's inventory, of which only the hand is held.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public void remove(ItemStack item) {
		if (itemInHand == item) {
			itemInHand = new ItemStack(Material.AIR, 0);
		}
	}
}
